/*
 * Wraps JSONUtils.JSONData, so the JSON rules for map and key order apply.
 */
package com.obrotra.common.utils;

import java.util.List;
import java.util.Map;

/**
 * JSon 操作
 * 
 * 
 */
public class ReturnDataProcessUtils {

	/**
	 * JSON封装数据
	 * 
	 */
	public static String onlineProcessData(Map<String, String> valueMap, List<String> keyList) {
		return JSONUtils.JSONData(valueMap, keyList);
	}
}
