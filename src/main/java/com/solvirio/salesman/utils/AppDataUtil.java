/*
 * Stores objects as Gson JSON strings through App.saveData and App.getData and reads them back by
 * key; getObj and getList parse a given string instead.
 */
package com.solvirio.salesman.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.App;

import java.util.List;

public class AppDataUtil {

	public static Gson gson = new Gson();

	public static void saveData(String key, Object obj) {
		App.saveData(key, gson.toJson(obj));
	}

	public static <T> T loadData(String key, Class<T> t) {
		String str = App.getData(key);

		// Missing or blank stored text returns null instead of being parsed.
		if (str != null && str.trim().length() >= 1) {
			return gson.fromJson(str, t);
		}

		return null;
	}

	public static <T> T getObj(String str, Class<T> t) {
		return gson.fromJson(str, t);
	}
	/**
	 * Builds the type List<t> at runtime, so the value returned is a List of t even though the
	 * declared return type is T.
	 */
	public static <T> T getList(String str, Class<T> t) {
        return gson.fromJson(str,	TypeToken.getParameterized(List.class, t).getType());
    }

}
