/*
 * Treats the user as logged in when SpUserUtil holds a non-empty user id.
 */
package com.solvirio.salesman.utils;

import android.text.TextUtils;

/**
 * 登录判断
 */
public class IsLogin {

    public static boolean isLogin(){
        return !TextUtils.isEmpty(SpUserUtil.getInstance().getUserId());
    }
}
