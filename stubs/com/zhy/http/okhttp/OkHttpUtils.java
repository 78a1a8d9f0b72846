// Stand-in for OkHttpUtils (com.zhy.http.okhttp, a changed copy), which no registry serves: a GET
// request built with url/tag is handed to OkHttp, and the callback hears of it on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Cancels every queued or running request that was built with this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class GetBuilder {
        private String url;
        private Object tag;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id = 0;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * onBefore, then inProgress as the body is written, then onResponse with the file; a
         * failed, refused or cancelled download ends in onError instead. All on the main thread.
         */
        public void execute(final FileCallBack callback) {
            final OkHttpUtils utils = getInstance();
            utils.mainHandler.post(() -> callback.onBefore(request, id));
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utils.mainHandler.post(() -> callback.onError(call, null, e, id));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final java.io.File file = callback.saveFile(response, id, utils.mainHandler);
                        utils.mainHandler.post(() -> callback.onResponse(file, id));
                    } catch (final Exception e) {
                        utils.mainHandler.post(() -> callback.onError(call, response, e, id));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
