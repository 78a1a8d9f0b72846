/*
 * Immutable pair set once in the constructor; with no getters, its fields are reached only by
 * reflection, as a JSON serializer would do.
 */
package com.selbelio.mobileoa.entity;

/**
 * 请求体：bizContent 为参数的 JSON，timestamp 为秒
 */
public class HttpParamBean {
    private String bizContent;
    /**
     * A String, so the caller must format the seconds value itself.
     */
    private String timestamp;

    public HttpParamBean(String bizContent, String timestamp) {
        this.bizContent = bizContent;
        this.timestamp = timestamp;
    }
}
