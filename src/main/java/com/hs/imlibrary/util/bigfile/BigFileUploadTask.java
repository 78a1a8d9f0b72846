/*
 * Runs one multipart upload of a local file to the big file upload URL, sending the local user's
 * uid, the id as file_md5 and the file name along with the file bytes. The status field is the
 * only state shared with other threads. It starts from the builder and is checked once at the
 * start of run, then set to 1, and finally to 3 on an HTTP 200 or to 2 otherwise. run needs a
 * client from setClient, and only a finished upload posts to the observer.
 */
package com.hs.imlibrary.util.bigfile;

import android.os.Handler;
import android.os.Looper;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.util.LogUtil;

import java.io.File;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one big file (id = its MD5, url = its local path) to the IM server's big file
 * uploader. Status: 0 queued, 1 uploading, 2 paused or failed, 3 done; when done, the observer
 * (if any) is told on the main thread, with the id.
 */
public class BigFileUploadTask implements Runnable {
    /**
     * Holds the id, file name, path and observer; setBuilder swaps them, but the status stays the
     * one copied in the constructor.
     */
    private Builder builder;
    private OkHttpClient client;
    /**
     * Volatile, so a status set from another thread is seen by run and by getUploadStatus.
     */
    private volatile int uploadStatus;

    private BigFileUploadTask(Builder builder) {
        this.builder = builder;
        this.uploadStatus = builder.uploadStatus;
    }

    @Override
    public void run() {
        // A task marked 2 before it starts does nothing; setting 2 while the request runs is
        // overwritten by the result.
        if (uploadStatus == 2) {
            return;
        }
        uploadStatus = 1;
        File file = new File(getUrl());
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_uid", ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())
                .addFormDataPart("file_md5", getId())
                .addFormDataPart("file_name", getFileName())
                .addFormDataPart("file", getFileName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(ConfigDefine.BIG_FILE_UPLOADER_CONTROLLER_URL_ROOT).post(body).build();
        // With no client set, newCall throws inside the try and the status becomes 2; the response
        // is closed when the block ends.
        try (Response response = client.newCall(request).execute()) {
            // Only code 200 counts as done; any other code, such as 500 or 201, leaves the task at
            // 2.
            uploadStatus = response.code() == 200 ? 3 : 2;
        } catch (Exception e) {
            LogUtil.w("BigFileUploadTask", e);
            uploadStatus = 2;
        }
        final Observer observer = builder.observer;
        if (uploadStatus == 3 && observer != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The Observable argument is null, and the id is passed as the update's
                    // argument.
                    observer.update(null, getId());
                }
            });
        }
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getId() {
        return builder.id;
    }

    public String getFileName() {
        return builder.fileName;
    }

    public String getUrl() {
        return builder.url;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private int uploadStatus;
        private String fileName;
        private String url;
        private String id;
        private Observer observer;

        public Builder setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /** Told (with the id) once the file is on the server. */
        public Builder setObserver(Observer observer) {
            this.observer = observer;
            return this;
        }

        public BigFileUploadTask build() {
            return new BigFileUploadTask(this);
        }
    }
}
