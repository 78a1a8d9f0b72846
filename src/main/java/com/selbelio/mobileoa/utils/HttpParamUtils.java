/*
 * Builds request bodies as an HttpParamBean holding JSON plus a timestamp, and builds the header
 * map that carries the logged-in user's token.
 */
package com.selbelio.mobileoa.utils;

import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.selbelio.mobileoa.entity.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数和请求头
 */
public class HttpParamUtils {

    /**
     * 参数转成 JSON 放进请求体
     */
    public static HttpParamBean parameterPost(Map<String, Object> params) {
        return parameterPost(GsonUtils.get().toJson(params));
    }

    /**
     * 已是 JSON 的参数放进请求体
     */
    public static HttpParamBean parameterPost(String json) {
        // The timestamp is whole Unix seconds as a string, truncated: 12345678 ms gives "12345".
        return new HttpParamBean(json, String.valueOf(System.currentTimeMillis() / 1000));
    }

    /**
     * 请求头：登录后得到的 token
     */
    public static HashMap<String, String> getToken() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", UserInfoUtils.getToken());
        return headers;
    }
}
