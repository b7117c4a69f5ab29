package com.ixsalia.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 与 HashMap / ArrayList 之间的转换
 * <p>
 * Nested objects become HashMaps and nested arrays ArrayLists. Their toString() gives JSON text
 * again, so a nested value can be passed on with toString() and parsed once more. JSON null
 * becomes null.
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 解析 JSON 对象文本；为空或不是 JSON 对象时为 null
     */
    public static HashMap<String, Object> parseMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Object value = new JSONTokener(json.trim()).nextValue();
            if (value instanceof JSONObject) {
                return toJsonMap((JSONObject) value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HashMap<String, Object> parseToMap(String json) {
        return parseMap(json);
    }

    public static HashMap<String, Object> jsonToMap(String json) {
        return parseMap(json);
    }

    public static HashMap<String, Object> toHashMap(String json) {
        return parseMap(json);
    }

    public static HashMap<String, Object> toMap(String json) {
        return parseMap(json);
    }

    public static HashMap<String, Object> parseJsonToMap(String json) {
        return parseMap(json);
    }

    /**
     * 把 JSON 数组（文本、JSONArray 或已解析的 List）转为对象列表；其中不是对象的元素跳过。
     * 无法解析时为空列表。
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, Object>> toMapList(Object value) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        ArrayList<Object> list = parseList(value);
        for (Object item : list) {
            if (item instanceof HashMap) {
                result.add((HashMap<String, Object>) item);
            }
        }
        return result;
    }

    public static ArrayList<HashMap<String, Object>> jsonToMapList(Object value) {
        return toMapList(value);
    }

    public static ArrayList<HashMap<String, Object>> parseJsonToMapList(Object value) {
        return toMapList(value);
    }

    public static ArrayList<HashMap<String, Object>> toListOfStringMaps(Object value) {
        return toMapList(value);
    }

    /**
     * 把 JSON 数组（文本、JSONArray 或已解析的 List）转为列表；无法解析时为空列表
     */
    public static ArrayList<Object> parseList(Object value) {
        if (value == null) {
            return new JsonList();
        }
        try {
            if (value instanceof JSONArray) {
                return toJsonList((JSONArray) value);
            }
            if (value instanceof Collection) {
                return toJsonList(new JSONArray((Collection<?>) value));
            }
            String text = value.toString().trim();
            if (text.isEmpty()) {
                return new JsonList();
            }
            Object parsed = new JSONTokener(text).nextValue();
            if (parsed instanceof JSONArray) {
                return toJsonList((JSONArray) parsed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonList();
    }

    /**
     * 服务器响应：result 为 TRUE 时返回 message（数据部分）的文本；否则提示 message 并返回空串
     */
    public static String parseResponse(String response, Context context) {
        HashMap<String, Object> map = parseMap(response);
        if (map == null) {
            return "";
        }
        Object message = map.get("message");
        if ("TRUE".equalsIgnoreCase(String.valueOf(map.get("result")))) {
            return message == null ? "" : message.toString();
        }
        if (context != null && message != null && !TextUtils.isEmpty(message.toString())) {
            Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    private static JsonMap toJsonMap(JSONObject object) throws JSONException {
        JsonMap map = new JsonMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(object.get(key)));
        }
        return map;
    }

    private static JsonList toJsonList(JSONArray array) throws JSONException {
        JsonList list = new JsonList();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.get(i)));
        }
        return list;
    }

    private static Object convert(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toJsonMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toJsonList((JSONArray) value);
        }
        return value;
    }

    /**
     * toString() 输出 JSON 文本的 HashMap
     */
    private static class JsonMap extends HashMap<String, Object> {
        @Override
        public String toString() {
            return new JSONObject((Map<?, ?>) this).toString();
        }
    }

    /**
     * toString() 输出 JSON 文本的 ArrayList
     */
    private static class JsonList extends ArrayList<Object> {
        @Override
        public String toString() {
            return new JSONArray((Collection<?>) this).toString();
        }
    }
}
