package com.dalsaria.calendar.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON helpers on the shared Gson of GsonUtils.
 */
public class JsonUtils {
    public static Gson gson;

    public static void init() {
        GsonUtils.instance();
        gson = GsonUtils.sGson;
    }

    public static String toJson(Object object) {
        return GsonUtils.toGson(object);
    }

    /** The object, or null when the text is not JSON of that type. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GsonUtils.toBean(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The string under key of a JSON object text, or null. */
    public static String getString(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getJsonString(String json, String key) {
        return getString(json, key);
    }
}
