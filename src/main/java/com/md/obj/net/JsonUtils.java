/*
 * Null-tolerant helpers over fastjson that turn objects into JSON text and pull nested objects,
 * arrays and typed beans out of JSON text by key path. Most string overloads first parse the text
 * with toJsonObj, step down one or two keys with getJSONObject, and then hand the inner text to
 * JSON.parseObject or JSON.parseArray. Empty input text, an absent intermediate object or an empty
 * final value all give null, not an empty object or list.
 */
package com.md.obj.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    ///////////////
    //{}和{}的解析
    ///////////////

    public static String toString(Object obj) {
        if (obj == null) return null;
        return JSON.toJSONString(obj);
    }
    /**
     * For arguments whose static type is Map, Java picks this overload over toString(Object), and
     * the resulting JSON text is the same.
     */
    public static String toString(Map<String, Object> map) {
        if (map == null) return null;
        return JSON.toJSONString(map);
    }

    public static JSONObject toJsonObj(String jsonObj) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        return JSON.parseObject(jsonObj);
    }
    /**
     * Steps one level down. For example, key "data" on {"data":{"a":1}} gives {"a":1}, and a
     * missing key gives null.
     */
    public static JSONObject toJsonObj(String jsonObj, String keyOfJsonObj) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        JSONObject jsonObject = toJsonObj(jsonObj);
        if (jsonObject == null) return null;
        return jsonObject.getJSONObject(keyOfJsonObj);
    }
    /**
     * Steps two levels down: keyOfJsonObj0 is read first, then keyOfJsonObj1 inside it, and a
     * missing link at either level gives null.
     */
    public static JSONObject toJsonObj(String jsonObj, String keyOfJsonObj0, String keyOfJsonObj1) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        JSONObject jsonObject = toJsonObj(jsonObj);
        if (jsonObject == null) return null;
        JSONObject object = jsonObject.getJSONObject(keyOfJsonObj0);
        if (object == null) return null;
        return object.getJSONObject(keyOfJsonObj1);
    }

    public static JSONObject toJsonObj(JSONObject jsonObject, String keyOfJsonObj) {
        if (jsonObject == null) return null;
        return jsonObject.getJSONObject(keyOfJsonObj);
    }
    ///////////
    //[]解析
    ///////////
    public static JSONArray toJsonArray(String jsonObj, String keyOfJsonObj, String keyOfArray) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        JSONObject jsonObject = toJsonObj(jsonObj);
        if (jsonObject != null) {
            JSONObject object = jsonObject.getJSONObject(keyOfJsonObj);
            if (object != null) {
                return object.getJSONArray(keyOfArray);
            }
        }
        return null;
    }

    /**
     * Reads the value at key as text and binds it to type, so a missing or empty value gives null
     * instead of reaching the parser.
     */
    public static <T> T toObject(JSONObject jsonObject, String key, Class<T> type) {
        if (jsonObject == null) return null;
        String jsonObj = jsonObject.getString(key);
        if (TextUtils.isEmpty(jsonObj)) return null;
        return JSON.parseObject(jsonObj, type);
    }
    /**
     * outerKey is the outer key and keyOfJsonObj the inner one, e.g. "data" then "user" for
     * {"data":{"user":{...}}}.
     */
    public static <T> T toObject(String jsonObj, String outerKey, String keyOfJsonObj, Class<T> tClass) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        JSONObject jsonObject = toJsonObj(jsonObj).getJSONObject(outerKey);
        if (jsonObject == null) return null;
        String objStr = jsonObject.getString(keyOfJsonObj);
        if (TextUtils.isEmpty(objStr)) return null;
        return JSON.parseObject(objStr, tClass);
    }
    /**
     * Binds the value under one top-level key. ResponseCallback calls it with "data" to get the
     * user bean out of the login response.
     */
    public static <T> T toObject(String jsonObj, String keyOfJsonObj, Class<T> tType) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        jsonObj = toJsonObj(jsonObj).getString(keyOfJsonObj);
        if (TextUtils.isEmpty(jsonObj)) return null;
        return JSON.parseObject(jsonObj, tType);
    }

    public static <T> T toObject(String jsonObj, Class<T> tClass) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        return JSON.parseObject(jsonObj, tClass);
    }
    //////////
    //jsonarray to list<T>
    //////////
    public static <T> List<T> toArray(String array, Class<T> type) {
        if (TextUtils.isEmpty(array)) return null;
        return JSON.parseArray(array, type);
    }
    /**
     * Unlike the string overloads, this one also returns null for a null or empty key.
     */
    public static <T> List<T> toArray(JSONObject jsonObject, String key, Class<T> type) {
        if (jsonObject == null || TextUtils.isEmpty(key)) return null;
        String array = jsonObject.getString(key);
        if (TextUtils.isEmpty(array)) return null;
        return JSON.parseArray(array, type);
    }
    public static <T> List<T> toArray(String jsonObj, String key, Class<T> type) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        String array = toJsonObj(jsonObj).getString(key);
        if (TextUtils.isEmpty(array)) return null;
        return JSON.parseArray(array, type);
    }
    /**
     * Steps into outerKey and then hands off to the JSONObject overload for key, so an empty array
     * value there also gives null.
     */
    public static <T> List<T> toArray(String jsonObj, String outerKey, String key, Class<T> tClass) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        JSONObject jsonObject = toJsonObj(jsonObj);
        if (jsonObject != null) {
            JSONObject object = jsonObject.getJSONObject(outerKey);
            if (object != null) {
                return toArray(object, key, tClass);
            }
        }
        return null;
    }
    /**
     * Reads a top-level array by key. Empty text or a missing key gives null.
     */
    public static JSONArray toJsonArray(String jsonObj, String key) {
        if (TextUtils.isEmpty(jsonObj)) return null;
        JSONObject jsonObject = toJsonObj(jsonObj);
        if (jsonObject != null) {
            return jsonObject.getJSONArray(key);
        }
        return null;
    }
}
