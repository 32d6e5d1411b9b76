/*
 * Stand-in for Umeng share's Weibo callback screen (com.umeng.socialize.media): Weibo is not installed on this
 * host, so no answer ever comes and the screen closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
