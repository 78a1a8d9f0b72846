package com.hs.hstechsdklibrary.commonutil.http;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * A JSON object as a map, in the order of its keys; nested objects and arrays stay maps and lists.
 */
public class JsonToMap {
    public static Map<String, Object> toMap(String json) {
        return GsonUtils.get().fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
    }
}
