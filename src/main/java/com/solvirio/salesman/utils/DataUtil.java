/*
 * Static helpers for two-decimal number formatting, for checking strings (emoji, mobile numbers,
 * shop-sign codes, 15- or 18-digit ID numbers) and for turning millisecond spans into coarse text.
 * The ID check reads zoneNum for the two-digit region prefix and uses POWER_LIST with PARITYBIT
 * for the 18-digit checksum. The interval helpers share the to* converters, and timeInterval tries
 * them from the largest unit down. No method keeps state between calls; the map and arrays are
 * filled once at class load.
 */
package com.solvirio.salesman.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtil {
    /**
     * Maps a region prefix to a region name. The key is the first two digits of an ID number read
     * as an int, so "11..." looks up 11; isIDCard rejects any number whose prefix is not a key.
     */
    static final Map<Integer, String> zoneNum = new HashMap();
    static {
        zoneNum.put(11, "北京");
        zoneNum.put(12, "天津");
        zoneNum.put(13, "河北");
        zoneNum.put(14, "山西");
        zoneNum.put(15, "内蒙古");
        zoneNum.put(21, "辽宁");
        zoneNum.put(22, "吉林");
        zoneNum.put(23, "黑龙江");
        zoneNum.put(31, "上海");
        zoneNum.put(32, "江苏");
        zoneNum.put(33, "浙江");
        zoneNum.put(34, "安徽");
        zoneNum.put(35, "福建");
        zoneNum.put(36, "江西");
        zoneNum.put(37, "山东");
        zoneNum.put(41, "河南");
        zoneNum.put(42, "湖北");
        zoneNum.put(43, "湖南");
        zoneNum.put(44, "广东");
        zoneNum.put(45, "广西");
        zoneNum.put(46, "海南");
        zoneNum.put(50, "重庆");
        zoneNum.put(51, "四川");
        zoneNum.put(52, "贵州");
        zoneNum.put(53, "云南");
        zoneNum.put(54, "西藏");
        zoneNum.put(61, "陕西");
        zoneNum.put(62, "甘肃");
        zoneNum.put(63, "青海");
        zoneNum.put(64, "新疆");
        zoneNum.put(71, "台湾");
        zoneNum.put(81, "香港");
        zoneNum.put(82, "澳门");
        zoneNum.put(91, "外国");
    }

    /**
     * Check characters for 18-digit numbers, indexed by the weighted digit sum mod 11. They are
     * stored as char codes so they compare directly against a char.
     */
    final static int[] PARITYBIT = { '1', '0', 'X', '9', '8', '7', '6', '5', '4','3', '2' };
    /**
     * Per-position weights for the first 17 digits; POWER_LIST[i] multiplies digit i.
     */
    final static int[] POWER_LIST = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,5, 8, 4, 2 };
    /**
     * At least one integer digit and exactly two decimals, e.g. 3 formats as "3.00" and 0.5 as
     * "0.50".
     */
    public static DecimalFormat df = new DecimalFormat("######0.00");

    public static double getTwoHalfUp(double formatValue){
        // new BigDecimal(double) takes the exact binary value, so halfway cases follow it: 2.675
        // is stored slightly below and rounds to 2.67, while 1.125 is exact and rounds to 1.13.
        return new BigDecimal(formatValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getTwo(double formatValue) {
        // Relies on Double's string form, so 3.0 becomes "3.0" and then "3.00"; digits past the
        // second are dropped, not rounded.
        String oldValue = formatValue + "";
        return getTwoStr(oldValue);
    }

    public static String getTwoStr(String oldValue) {
        String result;
        // With no dot, two zeros are appended, e.g. "12" gives "12.00".
        if ((oldValue != null) && (!oldValue.contains("."))) {
            result = oldValue + ".00";
        } else {
            int dotIndex = oldValue.indexOf(".");
            String intStr = oldValue.substring(0, dotIndex);
            String dotStr = oldValue.substring(dotIndex + 1, oldValue.length());
            String dotStr1;
            // One decimal digit is padded ("2.5" to "2.50"); two or more are cut to two without
            // rounding ("3.14159" to "3.14", "0.999" to "0.99").
            if (dotStr.length() == 1) {
                dotStr1 = dotStr + "0";
            } else {
                dotStr1 = dotStr.substring(0, 2);
            }
            result = intStr + "." + dotStr1;
        }
        return result;
    }

    public static boolean containsEmoji(String source) {
        int len = source.length();

        // Scans char by char and returns true at the first char that isEmojiCharacter rejects; an
        // empty string returns false. Surrogate halves (0xD800 to 0xDFFF) fall outside every
        // accepted range, so any character stored as a surrogate pair, which covers most emoji,
        // makes this return true.
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR and the listed ordinary ranges. Rejected chars are the other
        // controls below 0x20, the surrogate range, and 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static boolean isMobileNO(String mobiles){
        // Requires 11 characters: 13x, 14x or 17x with any third digit, 15x except 154, or 18
        // followed by 0 or 5-9, then eight digits. For example, "13812345678" matches and
        // "15412345678" does not. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    /**
     * 店铺标识为空或格式不符时返回true
     * @param shopSign
     * @return
     */
    public static boolean checkShopSign(String shopSign){
        if(shopSign == null || shopSign.equals("")){
            return true;
        } else {
            // Seven characters in all: one CJK ideograph from U+4E00 to U+9FA5, one uppercase
            // ASCII letter, then five uppercase letters, digits or underscores. A sign that passes
            // makes the method return false.
            if (!shopSign.matches("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$")){
                return true;
            }
        }
        return false;
    }

    /**
     * 身份证合法性校验
     *
     * @param certNo
     *            15，18位身份证
     **/
    public static boolean isIDCard(String certNo) {
        // Stays false. Every accepting path returns true directly, so reaching the end means null
        // input, a length other than 15 or 18, or a failed 18-digit checksum.
        boolean valid = false;

        if (certNo != null && (certNo.length() == 15 || certNo.length() == 18)) {
            char[] cs = certNo.toUpperCase().toCharArray();

            int power = 0;
            // Single pass over the uppercased chars, so a trailing lowercase x is allowed too. Any
            // other non-digit is rejected. Each digit except the last is multiplied by its
            // POWER_LIST weight and summed, e.g. a prefix "11" starts the sum at 1*7 + 1*9 = 16.
            // For 15-digit input the sum is built but never read.
            for (int i = 0; i < cs.length; i++) {

                if (i == cs.length - 1 && cs[i] == 'X') {
                    break;
                }

                if (cs[i] < '0' || cs[i] > '9') {
                    return false;
                }

                if (i < cs.length - 1) {
                    power += (cs[i] - '0') * POWER_LIST[i];
                }

            }
            // Runs after the digit scan, so valueOf sees only digits here.
            if (!zoneNum.containsKey(Integer.valueOf(certNo.substring(0, 2)))) {
                return false;
            }
            String year;
            // 15-digit numbers hold a two-digit year at offsets 6-7, placed after
            // getIdcardCalendar's current-year suffix; 18-digit numbers hold four digits at
            // offsets 6-9.
            if (certNo.length() == 15) {
                year = getIdcardCalendar() + certNo.substring(6, 8);
            } else {
                year = certNo.substring(6, 10);
            }

            final int iyear = Integer.parseInt(year);
            // The year must lie from 1900 up to the current year, inclusive.
            if (iyear < 1900
                    || iyear > Calendar.getInstance().get(Calendar.YEAR)) {
                return false;
            }

            String month;
            // The month sits at offsets 8-9 (15-digit) or 10-11 (18-digit) and must be 1 to 12.
            if (certNo.length() == 15) {
                month = certNo.substring(8, 10);
            } else {
                month = certNo.substring(10, 12);
            }

            final int imonth = Integer.parseInt(month);
            if (imonth < 1 || imonth > 12) {
                return false;
            }

            String day;
            // The day sits two places after the month and is only checked against 1 to 31, not
            // against the month's length.
            if (certNo.length() == 15) {
                day = certNo.substring(10, 12);
            } else {
                day = certNo.substring(12, 14);
            }

            final int iday = Integer.parseInt(day);
            if (iday < 1 || iday > 31) {
                return false;
            }

            // 15-digit numbers carry no check character, so passing the date checks accepts them.
            if (certNo.length() == 15) {
                return true;
            }

            // The weighted sum mod 11 picks the expected last character, e.g. a sum of 2 gives
            // PARITYBIT[2], which is 'X', and a sum of 0 gives '1'.
            if (cs[cs.length - 1] == PARITYBIT[power % 11]) {
                return true;
            }
        }

        return valid;

    }
    /**
     * 获取当前系统年份的后两位
     **/
    private static int getIdcardCalendar() {
        GregorianCalendar curDay = new GregorianCalendar();
        int curYear = curDay.get(Calendar.YEAR);
        // Parsed back to an int, so a leading zero drops: 2024 gives 24, and 2005 gives 5.
        int year2bit = Integer.parseInt(String.valueOf(curYear).substring(2));

        return year2bit;
    }
    public static int toMouth(long timeMillisecond){
        // Months are fixed 30-day blocks of 2,592,000,000 ms; the division truncates.
        return (int)(timeMillisecond / 1000L / 60L / 60L / 24L / 30L);
    }
    public static int toDay(long timeMillisecond){
        // One day is 86,400,000 ms, e.g. 90,000,000 ms gives 1.
        return (int)(timeMillisecond / 1000L / 60L / 60L / 24L);
    }
    public static int toHour(long timeMillisecond){
        return (int)(timeMillisecond / 1000L / 60L / 60L);
    }
    public static int toMinute(long timeMillisecond){
        return (int)(timeMillisecond / 1000L / 60L);
    }
    public static int toSecond(long timeMillisecond){
        return (int)(timeMillisecond / 1000L);
    }
    public static String timeInterval(long timeMillisecond){
        // Picks the largest unit with a non-zero whole count, trying months, days, hours, minutes
        // and seconds in turn. For example, 90,000,000 ms skips months and returns "1天". A span
        // under one second, or a negative one, falls through every check.
        int v= toMouth(timeMillisecond);
        if( v > 0 ){
            return v + "个月";
        }
        v = toDay(timeMillisecond);
        if( v > 0 ){
            return v + "天";
        }
        v = toHour(timeMillisecond);
        if( v > 0 ){
            return v + "小时";
        }
        v = toMinute(timeMillisecond);
        if( v > 0 ){
            return v + "分钟";
        }
        v = toSecond(timeMillisecond);
        if( v > 0 ){
            return v + "秒";
        }

        // Returns null rather than an empty string, so callers must handle it.
        return null;
    }

}
