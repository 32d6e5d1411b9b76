/*
 * Converts between Java objects and JSON text. Gson serializes objects and deserializes strings
 * into a Class or Type, and fastjson parses a string into its own JSONObject. Every method catches
 * its exception, logs it and returns null. serialize(List) turns each element into Gson text,
 * parses that again as an org.json object and joins the results into an array string.
 * deserializeList checks whether the text begins with '[' and, if so, deserializes each array
 * element on its own, or else treats the whole text as one item.
 */
package com.solvirio.salesman.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class JsonUtils {
	
	private static String TAG = "JsonUtils";

	/**
	 * 将指定对象转换成Json字符串
	 * 
	 * @param object
	 * @return
	 */
	public static String serialize(Object object) {

		try {
			Gson gson = new Gson();
			return gson.toJson(object);
		} catch (Exception e) {
			Log.e(TAG, "serialize()" + e.toString());
			return null;
		}
	}
	/**
	 * 将Json字符串解析成JSONObject
	 * 
	 * @param object
	 * @return
	 */
	public static JSONObject serialize(String object) {

		try {
			// Returns fastjson's JSONObject, the type imported here as JSONObject. Text that fails
			// to parse is logged and gives null.
			return com.alibaba.fastjson.JSONObject.parseObject(object);
		} catch (Exception e) {
			Log.e(TAG, "serialize()" + e);
			return null;
		}
	}

	/**
	 * 将对象列表转换成Json数组字符串
	 * @param objectList
	 * @return
	 */
	public static String serialize(List objectList) {
		try {
			ArrayList<org.json.JSONObject> arrayList = new ArrayList<org.json.JSONObject>();
			
			
			for (int i = 0; i < objectList.size(); i++) {
				// The element is typed Object, so this calls the Gson overload. Each element must
				// serialize to a JSON object; otherwise the org.json constructor throws and the
				// whole result is null.
				org.json.JSONObject jsonObject = new org.json.JSONObject(serialize(objectList.get(i)));
				arrayList.add(jsonObject);
			}
			JSONArray jSONArray = new JSONArray(arrayList);
			String result = jSONArray.toString();

			return result;
		} catch (Exception e) {
			Log.e(TAG, "serialize()..." + e.toString());
			return null;
		}
	}

	/**
	 * 根据指定的Json字符串及类生成一个类对象
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T deserialize(String json, Class<T> clazz) {

		Gson gson = new Gson();
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			Log.e("deserialize()", e.toString());
			return null;
		}
	}

	/**
	 * 根据指定的Json字符串及Type类型生成泛型对象
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T deserialize(String json, Type type) {

		Gson gson = new Gson();
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			Log.e("deserialize()", e.toString());
			return null;
		}
	}

	/**
	 * 将Json字符串转换成 List<T> clazz为需要泛型转换对象 通过正则表达式过滤
	 * 若返回数组表达式为[{'xx':'xx'},...]
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> List<T> deserializeList(String json, Class<T> clazz) {

		try {
			List<T> list = new ArrayList<T>();
			Pattern pattern = Pattern.compile("^\\[");
			// A null json makes the matcher throw; the exception is caught and null is returned.
			Matcher mat = pattern.matcher(json);
			// The pattern matches only when '[' is the very first character, so an array with
			// leading whitespace goes down the single-item branch.
			if (mat.find()) {
				JSONArray jsonarray = new JSONArray(json);
				for (int i = 0; i < jsonarray.length(); i++) {
					// Every element must be a JSON object, or getJSONObject throws and the method
					// returns null. An element that Gson fails on is added as null.
					org.json.JSONObject jsonObject = jsonarray.getJSONObject(i);
					@SuppressWarnings("unchecked")
					T t = (T) deserialize(jsonObject.toString(), clazz);
					list.add(t);
				}
			} else {
				@SuppressWarnings("unchecked")
				T t = (T) deserialize(json, clazz);
				// In this branch a failed parse adds nothing, so the returned list can be empty.
				if (t != null) {
					list.add(t);
				}
			}
			return list;
		} catch (Exception e) {
			Log.e(TAG, "deserializeList()" + e.toString());
			return null;
		}
	}

	/**
	 * 将Json字符串转换成 List<T> type为需要泛型转换类型 通过正则表达式过滤
	 * 若返回数组表达式为[{'xx':'xx'},...]
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> List<T> deserializeList(String json, Type type) {

		try {
			List<T> list = new ArrayList<T>();
			Pattern pattern = Pattern.compile("^\\[");
			Matcher mat = pattern.matcher(json);
			// Same branching as the Class overload, with the Type passed on to deserialize.
			if (mat.find()) {
				JSONArray jsonarray = new JSONArray(json);
				for (int i = 0; i < jsonarray.length(); i++) {
					org.json.JSONObject jsonObject = jsonarray.getJSONObject(i);
					@SuppressWarnings("unchecked")
					T t = (T) deserialize(jsonObject.toString(), type);
					list.add(t);
				}
			} else {
				@SuppressWarnings("unchecked")
				T t = (T) deserialize(json, type);
				if (t != null) {
					list.add(t);
				}
			}
			return list;
		} catch (Exception e) {
			Log.e(TAG, "deserializeList()" + e.toString());
			return null;
		}
	}
}
