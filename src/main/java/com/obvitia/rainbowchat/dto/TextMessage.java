/*
 * Chat message carried as compact JSON through Gson. Field names f, t, m and ty are the JSON keys
 * as they stand, and ty picks text, image, voice, or a gift sent or received. parseFromSender
 * turns incoming JSON back into an instance and reports bad input as null.
 */
package com.obvitia.rainbowchat.dto;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TextMessage {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;
    // 赠送礼物
    public static final int TYPE_GIFT$SEND = 3;
    // 收到礼物
    public static final int TYPE_GIFT$GET = 4;

    // 字段名即JSON键名（Gson按名称映射）：f=发送方，t=接收方，m=消息内容，ty=消息类型
    protected String f = null;
    protected String t = null;
    protected String m = null;
    protected int ty = TYPE_TEXT;

    public TextMessage(String f, String t, String m,  int ty) {
        this.f = f;
        this.t = t;
        this.m = m;
        this.ty = ty;
    }

    /**
     * ty defaults to TYPE_TEXT.
     */
    public TextMessage(String f, String t, String m) {
        this(f, t, m, TYPE_TEXT);
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    /**
     * Returns null when the JSON is malformed, and also for empty input or the literal null. The
     * class has no no-argument constructor, so Gson builds the object without running field
     * initializers; a missing ty key then reads as 0, which equals TYPE_TEXT.
     */
    public static TextMessage parseFromSender(String json) {
        TextMessage tm = null;
        try {
            Gson gson = new Gson();
            tm = gson.fromJson(json, TextMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        return tm;
    }
}
