/*
 * Offers a static entry point for each request shape. Each method checks the url with checkUrl,
 * picks an ApiStore call from RetrofitClient, and hands the resulting Observable to
 * RequestInterfaceUtils.getLifeCycle. The lifecycle provider, type, progress flag and INetWork go
 * along with it, and getLifeCycle subscribes and reports back. Overloads that take an rsa key
 * first build a signed RequestBean with ParameterUtils; the others send maps, bodies or files
 * unsigned. The compile-time argument types choose the overload, so a HashMap, a RequestBody or a
 * plain Object as the body each lead to a different ApiStore call.
 */
package com.hs.hstechsdklibrary.http;

import com.hs.hstechsdklibrary.commonutil.http.RequestBean;
import com.hs.hstechsdklibrary.mvvmcommon.base.INetWork;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * describe：通用
 */

public class RequestInterfaces {

    /**
     * This is the signed path: the fields become a RequestBean sent as the body. A String in the
     * second position selects this overload rather than the unsigned (url, headers, map) one.
     */
    public static void post(String rsa, String url, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestBean requestBean = ParameterUtils.parameterBean(rsa, requestBodyMap);
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), requestBean), lifecycleProvider, type, isshow, mINetWork);
    }

    /**
     * Same signed body, plus per-call headers through the ApiStore overload that takes headers
     * first.
     */
    public static void post(String rsa, String url, Map<String, String> headers, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestBean requestBean = ParameterUtils.parameterBean(rsa, requestBodyMap);
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(headers, checkUrl(url), requestBean), lifecycleProvider, type, isshow, mINetWork);
    }


    /**
     * A HashMap argument resolves to the overload above; any other body is serialized by Gson
     * before signing.
     */
    public static void post(String rsa, String url, Map<String, String> headers, Object body, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestBean requestBean = ParameterUtils.parameterBean(rsa, body);
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(headers, checkUrl(url), requestBean), lifecycleProvider, type, isshow, mINetWork);
    }

    /**
     * Unsigned: the map is sent as query parameters of the POST, together with the headers.
     */
    public static void post(String url, Map<String, String> headers, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), headers, requestBodyMap), lifecycleProvider, type, isshow, mINetWork);
    }

    /**
     * A HashMap resolves to the ApiStore Map overload, so the fields go into the query string
     * rather than the body.
     */
    public static void post(String url, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), requestBodyMap), lifecycleProvider, type, isshow, mINetWork);
    }

    /**
     * Posts with headers only, with no body or query.
     */
    public static void netPost(String url, HashMap<String, String> headers, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().netPost(checkUrl(url), headers), lifecycleProvider, type, isshow, mINetWork);
    }

    //    文件上传
    public static void post(String url, MultipartBody.Part part, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), part), lifecycleProvider, type, isshow, mINetWork);
    }

    //    文件上传
    public static void post(String url, RequestBody requestBody, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), requestBody), lifecycleProvider, type, isshow, mINetWork);
    }

    public static void postHearder(String url, RequestBody requestBody, Map<String, String> headers, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), requestBody, headers), lifecycleProvider, type, isshow, mINetWork);
    }

    /**
     * HashMap, RequestBody and MultipartBody.Part arguments resolve to the more specific
     * overloads; anything else is sent as the request body.
     */
    public static void post(String url, Object body, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), body), lifecycleProvider, type, isshow, mINetWork);
    }

    public static void post(String url, Map<String, String> headers, Object body, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().post(checkUrl(url), body, headers), lifecycleProvider, type, isshow, mINetWork);
    }

    public static void get(String url, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        request(url, requestBodyMap, lifecycleProvider, type, isshow, mINetWork);
    }

    public static void get(String url, HashMap<String, Object> requestBodyMap, Map<String, String> headers, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        request(url, requestBodyMap, headers, lifecycleProvider, type, isshow, mINetWork);
    }

    public static void get(String url, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        request(url, null, lifecycleProvider, type, isshow, mINetWork);
    }

    public static void netGet(String url, Map<String, String> headers, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        request(url, null, headers, lifecycleProvider, type, isshow, mINetWork);
    }

    public static void request(String url, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        // Without a map, the URL is requested as given; otherwise the map becomes the query
        // string.
        if (null == requestBodyMap) {
            RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().get(checkUrl(url)), lifecycleProvider, type, isshow, mINetWork);
        } else {
            RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().get(checkUrl(url), requestBodyMap), lifecycleProvider, type, isshow, mINetWork);
        }
    }


    public static void get(String url, Object body, Map<String, String> headers, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().get(checkUrl(url), body, headers), lifecycleProvider, type, isshow, mINetWork);
    }

    public static void get(String url, Object body, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().get(checkUrl(url), body), lifecycleProvider, type, isshow, mINetWork);
    }

    public static void request(String url, HashMap<String, Object> requestBodyMap, Map<String, String> headers, LifecycleProvider lifecycleProvider, int type, boolean isshow, INetWork mINetWork) {
        // With headers but no map, tokenGet sends only the headers; with a map, both query
        // parameters and headers are sent.
        if (null == requestBodyMap) {
            RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().tokenGet(checkUrl(url), headers), lifecycleProvider, type, isshow, mINetWork);
        } else {
            RequestInterfaceUtils.getLifeCycle(RetrofitClient.getApiStore().get(checkUrl(url), requestBodyMap, headers), lifecycleProvider, type, isshow, mINetWork);
        }
    }

    private static String checkUrl(String url) {
        // The check runs before the ApiStore call is built. An empty, null or "null" url throws
        // NullPointerException straight to the caller, and no INetWork callback fires.
        if (HttpUtil.checkNULL(url)) {
            throw new NullPointerException("absolute url can not be empty");
        }
        return url;
    }
}
