package com.drarilor.waimai_business.flash_sales;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能：</b>常量<br/>
 */
public class PublicWay {
	/** 常量-剩余的相册数量 **/
	public static int num = 3;

	/** 退出整个应用所用到的栈     **/
	public static List<Activity> activityList = new ArrayList<Activity>();

}
