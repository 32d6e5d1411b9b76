/*
 * Parses JSON through one shared Gson instance.
 */
package com.solvirio.salesman.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for parsing server JSON.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Takes a Type for generic targets, e.g. new TypeToken<List<Item>>(){}.getType(), which a
     * Class cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
