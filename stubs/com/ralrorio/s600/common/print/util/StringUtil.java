/*
 * Stand-in for the Bluetooth printer base driver's string helper (com.ralrorio.s600.common.print.util.StringUtil),
 * written from its caller.
 */
package com.ralrorio.s600.common.print.util;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
