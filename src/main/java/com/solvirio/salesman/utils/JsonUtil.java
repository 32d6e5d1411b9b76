/*
 * Reads server response strings with org.json to reach one field, then has a new Gson turn that
 * field's JSON text into the caller's TypeToken type. The field can be the root "obj", "body" or
 * "datas" value, a named identifier, or an "obj" array nested under the "arrayAjaxJson" wrapper.
 * Private helpers return the first array element as text, or the "[]" sentinel for an empty array,
 * and public callers turn that sentinel into null. Parse errors and missing required keys throw
 * JSONException, except in getMapForJson, which catches them and returns null. No state is shared
 * between calls, because each call builds its own JSONObject and Gson.
 */
package com.solvirio.salesman.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static final String TAG = "JsonUtil";
	/**
	 * 按identifier取出字段并反序列化，identifier为null时直接反序列化整个json
	 * 
	 * @param json
	 * @param identifier
	 * @param token
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getList(String json, String identifier,
			 TypeToken<T> token) throws JSONException {
		String str;
		// With an identifier, the field is read with optString, which gives an empty string for a
		// missing key and the JSON text for an object or array value. Without one, the whole input
		// goes to Gson as it is.
		if (identifier != null) {
			JSONObject jsonObject = new JSONObject(json);
			str = jsonObject.optString(identifier);
		} else
			str = json;
		Gson gson = new Gson();
		return gson.fromJson(str, token.getType());
	}

	 
	/**
	 * 根据identifier
	 */
	public static <T> T getObj(JSONObject json,
			String identifier,
		 TypeToken<T> token) throws JSONException {
		 
		Gson gson = new Gson();

		// The input is an already parsed JSONObject, so nothing is parsed from text before the
		// lookup, and a missing identifier hands optString's empty string to Gson.
		return gson.fromJson(json.optString(identifier), token.getType());
	}

	/**
	 * 获取状态码
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static String getStateCode(String json) throws JSONException {
		// get throws JSONException when stateCode is absent, and any value type is turned into
		// text, so a number 200 comes back as "200".
		return getRootValueByAction(json, "stateCode").toString();
	}

	/**
	 * 获取状态码
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static String getCode(String json) throws JSONException {
		return getRootValueByAction(json, "code").toString();
	}

	/**
	 * 反序列化根节点obj字段
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootList(String json, 
			 TypeToken<T> token) throws JSONException {
		Gson gson = new Gson();
		// The root obj value is turned back into JSON text with toString before Gson reads it, so
		// an object or an array both work. A missing obj throws JSONException.
		return gson.fromJson(getRootValueByAction(json, "obj").toString(),
				token.getType());
	}

	/**
	 * 反序列化根节点identifier字段
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootList(String json,
			String identifier, TypeToken<T> token) throws JSONException {
		Gson gson = new Gson();
		// Unlike the two-argument overload, a missing identifier does not throw here, because
		// optString hands an empty string to Gson.
		return gson.fromJson(
				new JSONObject(json).optString(identifier), token.getType());
	}

	public static boolean isSuccess(String json) throws JSONException {
		// The cast unboxes the returned value, so success must be a JSON boolean. A string such as
		// "true" makes the cast throw ClassCastException, and a missing key throws JSONException.
		return (boolean) getRootValueByAction(json, "success");
	}

	/**
	 * 反序列化整个body数组，数组为空时返回null
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootBodyList(String json, TypeToken<T> token)
			throws JSONException {
		String obj = getRootBodyListArray(new JSONObject(json));
		// body must be an array. An empty one comes back as the "[]" sentinel and is returned as
		// null, not as an empty collection.
		if (obj.equals("[]")) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(obj, token.getType());
	}

	/***
	 * getRootBodyListarray
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static String getRootBodyListArray(JSONObject jsonObject)
			throws JSONException {
		JSONArray body = jsonObject.getJSONArray("body");
		// Logs the whole body array and its length at error level on every call.
		Log.e("obj", body.toString() + "length:" + body.length());
		if (body.length() > 0) {
			return body.toString();
		}
		return "[]";
	}

	/**
	 * 取arrayAjaxJson中identifier对应obj数组的第一个元素并反序列化
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getObj(String json, String identifier,
		 TypeToken<T> token) throws JSONException {
		// This is a two-level lookup: the root arrayAjaxJson value is parsed again as an object,
		// identifier picks a child, and the first element of that child's obj array is used. For
		// example, {"arrayAjaxJson":{"user":{"obj":[{"id":1}]}}} with identifier user gives
		// {"id":1}.
		JSONObject jsonObject = new JSONObject(getArrayAjaxJson(json));
		Gson gson = new Gson();
		String obj = getOneObj(jsonObject, identifier);
		// An empty obj array gives the "[]" sentinel and a null result.
		if (obj.equals("[]")) {
			return null;
		}
		return gson.fromJson(obj, token.getType());
	}

	public static <T> T getBodyList(String json,
			String identifier, TypeToken<T> token) throws JSONException {
		String str;
		if (identifier != null) {
			JSONObject jsonObject = new JSONObject(json);
			str = jsonObject.optString(identifier);
		} else
			str = json;
		Gson gson = new Gson();
		return gson.fromJson(str, token.getType());
	}

	/**
	 * getOneObjValue
	 * 
	 * @param json
	 * @param identifier
	 * @return
	 * @throws JSONException
	 */
	public static String getOneValue(String json, String identifier)
			throws JSONException {
		JSONObject obj = new JSONObject(getOneObj(
				new JSONObject(getArrayAjaxJson(json)), identifier));
		// Returns the value under whichever key the iterator yields first, so it suits objects
		// with a single field. An empty obj array makes new JSONObject("[]") throw JSONException,
		// and an element with no keys makes next() throw NoSuchElementException.
		return obj.getString(obj.keys().next());
	}

	/**
	 * getOneObjValues
	 * 
	 * @param json
	 * @param identifier
	 * @return
	 * @throws JSONException
	 */
	public static Map<String, Object> getValues(String json,
			String identifier) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		String obj = getOneObj(new JSONObject(getArrayAjaxJson(json)),
				identifier);
		JSONObject object = new JSONObject(obj);
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String next = keys.next();
			// getString turns every value into text, so a number 5 is stored as "5" and a nested
			// object as its JSON text.
			map.put(next, object.getString(next));
		}
		return map;
	}

	/**
	 * 将obj数组第一个对象的全部键值放入Map
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, Object> getRootValues(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject tempJsa = new JSONObject(json);
		JSONArray ja = tempJsa.getJSONArray("obj");
		// The first element is parsed here only to list its keys. Values are then read through
		// ja.getJSONObject(0), so that element must be a JSON object, and an empty obj array
		// throws JSONException.
		JSONObject ele_obj = new JSONObject(ja.getString(0).toString());
		Iterator<String> keys = ele_obj.keys();
		while (keys.hasNext()) {
			String next = keys.next().toString();
			String values = ja.getJSONObject(0).getString(next).trim();
			// A value that is empty after trimming is logged, with the empty text as the message,
			// but it is still stored.
			if (values == null || "".equals(values)) {
				Log.e(TAG, values);
			}
			// The stored value is the untrimmed text, so " x " stays " x ".
			map.put(next, ja.getJSONObject(0).getString(next));
		}
		return map;
	}

	/**
	 * 取obj数组的第一个对象并反序列化，数组为空时返回null
	 * 
	 * @param json
	 * @param token
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootObj(String json, TypeToken<T> token)
			throws JSONException {
		// Only the first element of the root obj array is deserialized, and any later elements are
		// ignored.
		String obj = getRootObjArray(new JSONObject(json));
		if (obj.equals("[]")) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(obj, token.getType());

	}

	/**
	 * 取body数组的第一个对象并反序列化，数组为空时返回null
	 * 
	 * @param json
	 * @param token
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootBody(String json, TypeToken<T> token)
			throws JSONException {
		// Follows the same path as getRootObj but over the root body array, which must exist or
		// JSONException is thrown.
		String obj = getRootBodyArray(new JSONObject(json));
		if (obj.equals("[]")) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(obj, token.getType());
	}

	/**
	 * 获取sessionkey
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */

	public static String getSessionKey(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// getString throws JSONException when sessionkey is missing and returns a non-string value
		// as its text.
		return jsonObject.getString("sessionkey");
	}

	/**
	 * getRootAction
	 * 
	 * @param json
	 * @param action
	 * @return
	 * @throws JSONException
	 */
	public static Object getRootValueByAction(String json, String action)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// Returns the raw org.json value for the root key, such as a Boolean, Integer, String,
		// JSONObject or JSONArray, and leaves any conversion to the caller.
		return jsonObject.get(action);
	}

	/**
	 * 获取arrayAjaxJson字段
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	private static String getArrayAjaxJson(String json) throws JSONException {
		// getString also accepts a nested object and returns its JSON text, so the wrapper may
		// hold either an escaped string or a plain object.
		return new JSONObject(json).getString("arrayAjaxJson");
	}

	private static String getObj(JSONObject jsonObject, String identifier)
			throws JSONException {
		// Unlike getOneObj, this returns the whole obj array as text, or "[]" when the array is
		// empty.
		JSONArray ja = jsonObject.getJSONObject(identifier).getJSONArray("obj");
		if (ja.length() > 0) {
			return ja.toString();
		}
		return "[]";
	}

	/**
	 * 获取identifier对应obj数组的第一个元素
	 * 
	 * @param jsonObject
	 * @param identifier
	 * @return
	 * @throws JSONException
	 */
	private static String getOneObj(JSONObject jsonObject, String identifier)
			throws JSONException {
		JSONArray ja = jsonObject.getJSONObject(identifier).getJSONArray("obj");
		if (ja.length() > 0) {
			// For an object element, toString gives its JSON text, and for a string element it
			// gives the bare string.
			return ja.get(0).toString();
		}
		return "[]";
	}

	/**
	 * getRootBodyArray
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static String getRootBodyArray(JSONObject jsonObject)
			throws JSONException {
		JSONArray ja = jsonObject.getJSONArray("body");
		if (ja.length() > 0) {
			return ja.get(0).toString();
		}
		return "[]";
	}

	/**
	 * getRootObjArray
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static String getRootObjArray(JSONObject jsonObject)
			throws JSONException {
		JSONArray ja = jsonObject.getJSONArray("obj");
		if (ja.length() > 0) {
			return ja.get(0).toString();
		}
		return "[]";
	}

	/**
	 * 自定义获取AjaxJsonTOClass、
	 * 
	 * @param <T>
	 * @param JString
	 * @param token
	 *            -对应TypeToken
	 * @return
	 * @throws Exception
	 */
	public static <T> T getCustomObj(String JString,
			TypeToken<T> token) throws Exception {

		// getMapForJson keeps each top-level value as an org.json object, so toString rebuilds the
		// JSON text of the obj field for Gson.
		String AJsonToString = getArrayAjaxJsonToString(JString, "obj");
		@SuppressWarnings("unused")
		int l = AJsonToString.length();
		Gson gson = new Gson();
		return gson.fromJson(AJsonToString, token.getType());
	}

	public static <T> T getCustomObj1(String JString,
			TypeToken<T> token) throws Exception {

		// Same as getCustomObj but reads the root body field.
		String AJsonToString = getArrayAjaxJsonToString(JString, "body");
		@SuppressWarnings("unused")
		int l = AJsonToString.length();
		Gson gson = new Gson();
		return gson.fromJson(AJsonToString, token.getType());
	}

	/**
	 * 自定义获取AjaxJsonToString、
	 * 
	 * @param JString
	 * @param keyName
	 * @return
	 * @throws Exception
	 */
	public static String getArrayAjaxJsonToString(String JString, String keyName)
			throws Exception {

		// keyName must exist at the top level and the input must parse. Either a missing key or
		// the null map from a failed parse ends in a NullPointerException on toString.
		String ArrayAjaxJsonString = getMapForJson(JString).get(keyName)
				.toString();

		return ArrayAjaxJsonString;
	}

	/**
	 * 将json的顶层键值转换成Map，解析失败时返回null
	 * 
	 * @param jsonStr
	 * @return
	 * @throws Exception
	 */
	public static Map<String, Object> getMapForJson(String jsonStr) throws Exception {
		JSONObject jsonObject;
		// Any parse error is printed to the stack trace, and the method returns null instead of
		// throwing.
		try {
            jsonObject = new JSONObject(jsonStr);

            @SuppressWarnings("unchecked")
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // Values keep their org.json types: nested objects and arrays stay JSONObject and
                // JSONArray, and a JSON null is JSONObject.NULL.
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
	}

	public static <T> T getDatas(String JString,
			TypeToken<T> token) throws Exception {
		// Same steps as getCustomObj, but reads the root datas field.
		String AJsonToString = getArrayAjaxJsonToString(JString, "datas");
		@SuppressWarnings("unused")
		int l = AJsonToString.length();
		Gson gson = new Gson();
		return gson.fromJson(AJsonToString, token.getType());
	}

	public static Object getja(String json, String action)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// Same lookup as getRootValueByAction.
		return jsonObject.get(action);
	}

	public static <T> T getS(String json, TypeToken<T> token)
			throws JSONException {
		String obj = getStrings(json);
		// getStrings gives "{}" when datas is an empty object, and that is returned here as null.
		if (obj.equals("{}")) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(obj, token.getType());
	}

	public static String getStrings(String jsonObject) throws JSONException {

		JSONObject jason = new JSONObject(jsonObject);
		// getString returns the JSON text when datas holds an object or array, and throws
		// JSONException when datas is missing.
		return jason.getString("datas");
	}

	/**
	 * 取datas数组的第一个对象并反序列化，数组为空时返回null
	 * 
	 * @param json
	 * @param token
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getA(String json, TypeToken<T> token)
			throws JSONException {
		String obj = getArrays(new JSONObject(json));
		if (obj.equals("[]")) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(obj, token.getType());

	}

	private static String getArrays(JSONObject jsonObject) throws JSONException {
		// Gives the first element of the root datas array, or the "[]" sentinel when the array is
		// empty.
		JSONArray ja = jsonObject.getJSONArray("datas");
		if (ja.length() > 0) {
			return ja.get(0).toString();
		}
		return "[]";
	}

	public static <T> T getAr(String json, String identifier,
			TypeToken<T> token) throws JSONException {
		// Same steps as getList: an optional identifier lookup, then Gson over the resulting text.
		String str;
		if (identifier != null) {
			JSONObject jsonObject = new JSONObject(json);
			str = jsonObject.optString(identifier);
		} else
			str = json;
		Gson gson = new Gson();
		return gson.fromJson(str, token.getType());
	}
}
