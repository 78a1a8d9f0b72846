package com.hs.imlibrary.netlibrary.request;

import com.hs.imlibrary.netlibrary.bean.QequestBean;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the IM server's requests: a POST carries the parameters as JSON in the form field
 * bizContent, with the time in seconds and the app version code.
 */
public class CommonRequest {

    public static Request postRequest(String url, HashMap<String, Object> params) {
        QequestBean bean = ParameterUtils.parameterBean(params);
        FormBody body = new FormBody.Builder()
                .add("bizContent", bean.getBizContent() == null ? "" : bean.getBizContent())
                .add("timestamp", bean.getTimestamp() == null ? "" : bean.getTimestamp())
                .add("version", bean.getVersion() == null ? "" : bean.getVersion())
                .build();
        return new Request.Builder().url(url).post(body).build();
    }

    public static Request createGetRequest(String url, RequestParams params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
