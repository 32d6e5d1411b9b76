/*
 * Turns timestamps into short Chinese relative-time labels such as minutes, hours or days ago, and
 * formats epoch milliseconds as date-time strings.
 */
package com.talletia.channel.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 转换时间类
 */
public class TimeUtil  {

	private static final int seconds_of_1minute = 60;
	private static final int seconds_of_30minutes = 30 * 60;
	private static final int seconds_of_1hour = 60 * 60;
	private static final int seconds_of_1day = 24 * 60 * 60;
	private static final int seconds_of_15days = seconds_of_1day * 15;
	private static final int seconds_of_30days = seconds_of_1day * 30;
	/**
	 * In these constants a month counts as 30 days and a year as 360 days.
	 */
	private static final int seconds_of_6months = seconds_of_30days * 6;
	private static final int seconds_of_1year = seconds_of_30days * 12;

	@SuppressLint("SimpleDateFormat")
	public static String getTimeRange(String mTime) {
		String timeRange = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Formatting and then reparsing cuts the current time down to whole seconds.
		String dataStrNew = sdf.format(curDate);
		try {
			curDate = sdf.parse(dataStrNew);// 现在日期
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int elapsedTime;
		// A value ending in "000" is read as milliseconds and any other value as seconds. mTime
		// needs at least three characters.
		if(mTime.substring(mTime.length()-3,mTime.length()).equals("000")) {
			long getTime = curDate.getTime();
			 elapsedTime = (int) ((getTime - Long.parseLong(mTime)) / 1000);
		}else {
			long getTime = curDate.getTime() / 1000;
			 elapsedTime = (int) (getTime - Long.parseLong(mTime));
		}


		// Each branch returns at the first range that fits, and a negative elapsed time gives
		// "刚刚". Example: 5,400 s falls below one day, and 5,400/3,600 gives "1小时前".
		if (elapsedTime < seconds_of_1minute) {
			timeRange = "刚刚";
			return timeRange;
		}
		if (elapsedTime < seconds_of_30minutes) {
			timeRange = (elapsedTime / seconds_of_1minute) + "分钟前";
			return timeRange;
		}
		if (elapsedTime < seconds_of_1hour) {
			timeRange = "半小时前";
			return timeRange;
		}
		if (elapsedTime < seconds_of_1day) {
			timeRange = (elapsedTime / seconds_of_1hour) + "小时前";
			return timeRange;
		}
		if (elapsedTime < seconds_of_15days) {
			timeRange = (elapsedTime / seconds_of_1day) + "天前";
			return timeRange;
		}
		if (elapsedTime < seconds_of_30days) {
			timeRange = "半个月前";
			return timeRange;
		}
		// Example: 45 days is 3,888,000 s, and dividing by 2,592,000 gives "1月前".
		if (elapsedTime < seconds_of_6months) {
			timeRange = (elapsedTime / seconds_of_30days) + "月前";
			return timeRange;
		}
		if (elapsedTime < seconds_of_1year) {
			timeRange = "半年前";
			return timeRange;
		}
		if (elapsedTime >= seconds_of_1year) {
			timeRange = (elapsedTime / seconds_of_1year) + "年前";
			return timeRange;
		}

		return timeRange;
	}

	/**
	 * 转换日期的字符形式
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getdataString(long time){
		// The pattern is applied in the device's default time zone.
		java.sql.Date data = new java.sql.Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(data);
	}

}
