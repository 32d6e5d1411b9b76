/*
 * Inherits all behaviour from the social-sharing library's callback activity and adds nothing.
 */
package com.solvirio.salesman.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

    
}
