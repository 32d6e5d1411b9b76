/*
 * Checks form input against fixed patterns and normalises numbers sent as text. Every check
 * returns false for null instead of throwing. The number helpers fall back to 0 or "0" on bad
 * input. changTVsize makes a price's decimals smaller for display.
 */
package com.solvirio.salesman.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Input checks and small string conversions shared by the forms.
 */
public class StringUtil {

    // 手机号：1开头，第二位3-9，共11位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 号码段不限的11位号码
    private static final Pattern MOBILES = Pattern.compile("^1\\d{10}$");
    // 用户名：4-20位字母、数字或下划线
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_]{4,20}$");
    // 纯数字
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");
    // 金额：无多余前导0，最多两位小数
    private static final Pattern NUMBER = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isMobiles(String str) {
        return str != null && MOBILES.matcher(str).matches();
    }

    public static boolean isUserName(String str) {
        return str != null && USER_NAME.matcher(str).matches();
    }

    /**
     * 密码不得少于6位
     */
    public static boolean isPassWord(String str) {
        // Counts characters of any kind, so six spaces pass.
        return str != null && str.length() >= 6;
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isNullOrBlank(String str) {
        // Whitespace-only text counts as blank here, unlike isNotEmpty, where a single space is
        // enough.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Not a number (or null) gives 0.
     */
    public static double parseDouble(String str) {
        try {
            // Null throws inside the try and gives 0; parseDouble also accepts forms like "1e3" or
            // "NaN".
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The plain value of a number sent as text, without trailing zeros ("12.50" gives "12.5");
     * null, blank or not a number gives "0".
     */
    public static String getNumericalValue(String str) {
        if (isNullOrBlank(str)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(str.trim());
            // Any zero, such as "0.00" or "-0", is returned as "0" before trailing zeros are
            // stripped.
            if (value.signum() == 0) {
                return "0";
            }
            // toPlainString keeps the exponent out, e.g. "1200" strips to 1.2E+3 but prints as
            // "1200".
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * A price with its decimals drawn smaller than the whole part, e.g. "12.50" as "12" + ".50".
     */
    public static CharSequence changTVsize(String value) {
        if (value == null) {
            return "";
        }
        SpannableString span = new SpannableString(value);
        int dot = value.indexOf('.');
        if (dot >= 0) {
            // Everything from the dot to the end is drawn at 70% size; text without a dot is left
            // unchanged.
            span.setSpan(new RelativeSizeSpan(0.7f), dot, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
