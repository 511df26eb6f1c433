/*
 * Wraps one shared Gson instance to convert maps and objects to JSON and back, plus an org.json
 * lookup of a single field. Most converters swallow failures and return null, so a null return can
 * stand for a failure as well as for a null result. parseJsonToList instead lets Gson's exceptions
 * through.
 */
package com.dalnezo.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    private static final String TAG = "C7SDK@GsonUtils";
    private final static Gson gson = new Gson();

    /**
     * 转成json
     */
    public static String parseMapToJson(Map<?, ?> map) {
        try {
            return gson.toJson(map);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 转成json
     */
    public static String parseBeanToJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 转成bean
     */
    public static <T> T parseJsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        try {
            t = gson.fromJson(gsonString, cls);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * 转成map的
     */
    public static HashMap<String, Object> parseJsonToMap(String gsonString) {
        HashMap<String, Object> map = null;
        try {
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            // Gson reads JSON numbers in an Object-typed map as Double, so 1 comes back as 1.0.
            map = gson.fromJson(gsonString, type);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 转成list
     */
    public static List<?> parseJsonToList(String gsonString, Type type) {
        // Has no catch, so malformed input throws Gson's exception to the caller.
        return gson.fromJson(gsonString, type);
    }

    /**
     * 取json字段值
     */
    public static String getFieldValue(String jsonString, String key) {
        // Returns null for null or empty input, an empty string when the key text appears nowhere
        // in the input, and otherwise the value converted to a string. The contains check is a raw
        // text test: for {"a":"b"} with key b it passes, getString then throws, and the result is
        // null.
        String value = null;
        if (!TextUtils.isEmpty(jsonString)) {
            if (jsonString.contains(key)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    value = json.getString(key);
                }catch (JSONException e){
                }
            } else {
                value = "";
            }
        }
        return value;
    }
}
