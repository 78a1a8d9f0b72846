package com.hs.imlibrary.http;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file to one of the IM server's upload servlets as multipart/form-data: the
 * given text fields, then the file as part "file".
 */
public class HttpFileUploadHelper {

    private static final String TAG = HttpFileUploadHelper.class.getSimpleName();

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /**
     * Blocking, so call it off the main thread. True when the server answered HTTP 200.
     */
    public static boolean uploadFile(String filePath, String fileName, String serverURL, HashMap<String, String> params) {
        File file = new File(filePath);
        if (!file.isFile()) {
            Log.e(TAG, "要上传的文件不存在：" + filePath);
            return false;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        body.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        try (Response response = CLIENT.newCall(new Request.Builder().url(serverURL).post(body.build()).build()).execute()) {
            return response.code() == 200;
        } catch (Exception e) {
            Log.e(TAG, "文件上传失败：" + serverURL, e);
            return false;
        }
    }
}
