/*
 * Serialises selected map entries into a JSON object string.
 */
package com.obrotra.common.utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * JSON处理工具
 * 
 * 
 */
public class JSONUtils {

	/**
	 * JSON封装数据
	 * 
	 * @return
	 */
	public static String JSONData(Map<String, String> valueMap, List<String> keyList) {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();
			String key = "";
			// Keys are written in list order with values looked up in the map; map entries whose
			// keys are not in the list are left out.
			for (int i = 0; i < keyList.size(); i++) {
				key = keyList.get(i);
				jsonStringer.key(key);
				jsonStringer.value(valueMap.get(key));
			}
			jsonStringer.endObject();
			Logger.d("lss", " 封装数据为  ：" + jsonStringer.toString());
			return jsonStringer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returned only when serialisation throws a JSONException.
		return "";
	}

}
