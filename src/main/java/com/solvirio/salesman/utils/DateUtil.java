/*
 * Formats the current time, or an epoch-millisecond value given as text, using shared static
 * SimpleDateFormat patterns. The public formatters can be passed to getSysFromDateFormat to choose
 * a layout.
 */
package com.solvirio.salesman.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Private full layout: four-digit year, month, day, then hour (24-hour clock), minute and
     * second.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dfymd = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dfhms = new SimpleDateFormat("HHmmss");
    public static SimpleDateFormat dfhm = new SimpleDateFormat("HHmm");

    public static String getNowData() {
        return df.format(new Date());
    }
    public static String getDKData() {
        // Hours and minutes only, four digits on a 24-hour clock, e.g. 9:05 gives "0905".
        return dfhm.format(new Date());
    }
    public static  String getDateFromTimeMillis(String timeMillis){
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws NumberFormatException on empty or non-numeric text.
        calendar.setTimeInMillis(Long.parseLong(timeMillis));
        return df.format(calendar.getTime());
    }

    public static long getCurrentTimeMillis(){
        return System.currentTimeMillis();
    }

    public static String getSysFromDateFormat(SimpleDateFormat simple){
        // Pass dfymd, dfhms, dfhm or any other format; it is applied to the current time.
        Date curDate = new Date(System.currentTimeMillis());
        return simple.format(curDate);
    }
}
