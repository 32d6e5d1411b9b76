/*
 * Static string checks for form input: a phone-number pattern, a test for any non-word character,
 * a test of the first character, a width count where Chinese characters count as two, and
 * splitting text into blocks of four.
 */
package com.solvirio.salesman.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringMacher {

    /***
     * 符合手机号格式，返回Ture，不符合格式返回false
     */
    public static boolean isPhone(String phone) {
        // ^1：首位为1
        // 3-8:3-8任意数字
        // \\d{9}:\d任意数字 {9}：个数为九个
        // 加号：一次或者多次。如\d+表示一次或多次数字
        String regEx = "^[1][3-8]\\d{9}";
        // matches() checks the whole string: a 1, one digit 3-8, then nine digits. "13812345678"
        // matches; a longer string or one with trailing characters does not.
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(phone);
        return mat.matches();
    }

    /*
	 * 特殊字符校验
	 */
    public static boolean checkSpe(String str) {
        // \W matches any character outside [a-zA-Z0-9_], so spaces, punctuation and Chinese
        // characters all count. find stops at the first one, e.g. "ab_1" gives false and "ab c"
        // gives true.
        Pattern p = Pattern.compile("\\W");
        Matcher m = p.matcher(str);
        boolean match = m.find();
        if (match) {
            return true;
        } else {
            return false;
        }
    }

    /*
	 * 首字母校验
	 */
    public static boolean checkFirLet(String str) {

        // charAt(0) throws StringIndexOutOfBoundsException on an empty string. The result is true
        // only when the first character is in the basic Chinese range or is an ASCII letter, so
        // "9abc" gives false.
        char c = str.charAt(0);
        boolean temp = false;
        // 首先判断 是否中文
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        // 创建 Matcher 对象
        Matcher m = p.matcher("" + c);
        if (m.find()) {
            temp = true;
        } else {
            // 再判断 是否英文
            p = Pattern.compile("[a-zA-Z]");
            // 创建 Matcher 对象
            m = p.matcher("" + c);
            if (m.find()) {
                temp = true;
            }
        }
        return temp;
    }

    /**
     * 中文字符长度为2，其他字符长度为1
     */
    public static int getLength(String s) {

        // Each Chinese character adds 2 and any other character adds 1, e.g. "ab中" gives 4. The
        // sum is always a whole number, so ceil does not change it.
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < s.length(); i++) {
            String temp = s.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;// 中文字符
            } else {
                valueLength += 1;
            }
        }
        return (int) Math.ceil(valueLength);
    }

    /*
     * 每4个字符后插入一个空格
     */
    public static String TuangouMather(String text) {
        String temp = "";
        int co = text.length();
        int i = 0;
        // After the loop, i equals co / 4. For example "1234567890" (length 10) builds "1234 5678
        // " and then appends the remaining "90", giving "1234 5678 90"; when the length is a
        // multiple of 4, a trailing space is left.
        for (i = 0; i < co / 4; i++) {
            temp = temp + text.substring(i * 4, (i + 1) * 4) + " ";
        }
        if (co % 4 != 0) {
            temp = temp + text.substring(i * 4, text.length());
        }
        return temp;
    }
}
