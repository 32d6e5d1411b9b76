/*
 * Exposes a single public static final user ID string for other code to read.
 */
package com.minovel.utils;

public class UserIdUtils {

    //用户ID
    public static final String UserID = "YOUR_USER_ID";

}
