package com.hs.imlibrary.netlibrary.bean;

import com.google.gson.JsonElement;

/**
 * The IM server's answer: {"code": 10000, "msg": "...", "data": ...}. Only code 10000 is a
 * success.
 */
public class BaseBean {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The data as text: a JSON string value as itself (such as "1"), anything else as its JSON,
     * which the callers parse again; null when absent.
     */
    public Object getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
