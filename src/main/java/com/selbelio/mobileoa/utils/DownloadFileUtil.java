/*
 * Downloads one URL to one file path without blocking the caller. getInstance builds a fresh
 * instance, and download enqueues a request on an OkHttpClient that every instance shares. The
 * callback then streams the body to savePath, reporting percentages as it goes. A failed request,
 * or an IOException while writing, ends in onDownloadFailed and deletes the file being written; a
 * completed copy ends in onDownloadSuccess.
 */
package com.selbelio.mobileoa.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载一个文件到指定路径，回调在下载线程上
 */
public class DownloadFileUtil {
    /**
     * Shared, so all downloads reuse one connection pool and one dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String savePath;
    private final OnDownloadListener listener;

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /**
         * @param progress 已下载的百分比
         */
        void onDownloadProgress(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * @param type 下载类型（未区分）
     */
    public static DownloadFileUtil getInstance(String url, String savePath, int type, OnDownloadListener listener) {
        // Nothing is cached: despite the name, each call returns a new object.
        return new DownloadFileUtil(url, savePath, listener);
    }

    private DownloadFileUtil(String url, String savePath, OnDownloadListener listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    public void download() {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs when the request could not be made at all; no file has been opened at this
                // point.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(savePath);
                // Try-with-resources closes the response, the body stream and the file in every
                // outcome. The file is opened before the status check, so a non-success status
                // still creates or truncates savePath, which the catch then deletes.
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // contentLength is -1 when the server sends no length, and in that case no
                    // progress is reported.
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // The product is computed in long, so large files don't overflow. For
                            // example, with total 20000 after one 8192-byte read, 8192*100/20000 =
                            // 40, because integer division drops the .96.
                            listener.onDownloadProgress((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // Removes the partial file, so a failed download does not leave half-written
                    // data at savePath.
                    file.delete();
                    listener.onDownloadFailed(e);
                    // Returning here skips onDownloadSuccess.
                    return;
                }
                // Runs after the streams are closed, so the file is complete by the time the
                // listener hears of it.
                listener.onDownloadSuccess();
            }
        });
    }
}
