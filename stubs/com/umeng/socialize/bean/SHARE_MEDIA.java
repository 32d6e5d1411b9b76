/*
 * Stand-in for Umeng share's platform list (com.umeng.socialize.bean): the platforms the callers share to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
