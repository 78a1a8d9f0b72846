/*
 * Each task runs one HTTP GET on AsyncTask's background thread through a single shared OkHttp
 * client. It streams the body into a ".tmp" file beside the target and renames that file to the
 * target name only after the whole body was read. doInBackground returns either the saved path or
 * the caught exception as a plain Object. onPostExecute, on the main thread, tells the two apart
 * by type and calls one of the two abstract callbacks, which the subclass implements.
 */
package com.hs.imlibrary.Helper;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file from the IM server into a local folder.
 */
public class HttpFileDownloadHelper {

    /**
     * Shared by every task: a call fails after 15 s without a connection or 60 s without data, and
     * that failure comes back as the task's result.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /**
     * GETs the URL into saveDir, under the URL's file_name parameter (else its last path part),
     * publishing the percent done; then, on the main thread, onPostExecute_onSucess with the saved
     * path or onPostExecute_onException with what went wrong.
     */
    public abstract static class DownloadAsyncRoot extends AsyncTask<Object, Integer, Object> {

        protected Context context;
        private final String url;
        private final String saveDir;

        public DownloadAsyncRoot(Context context, String url, String saveDir) {
            this.context = context;
            this.url = url;
            this.saveDir = saveDir;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                if (url == null || saveDir == null) {
                    throw new IOException("无效的下载地址或保存目录：" + url + ", " + saveDir);
                }
                Uri uri = Uri.parse(url);
                String name = uri.getQueryParameter("file_name");
                // getName keeps only the last name part, so a file_name of docs/a.pdf is saved as
                // saveDir/a.pdf; a URL with neither file_name nor a path segment throws here and
                // that exception becomes the result.
                File target = new File(saveDir, new File(name != null ? name : uri.getLastPathSegment()).getName());
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    // Any code but 200, such as 204 or 206, fails the task before anything is
                    // written to disk.
                    if (response.code() != 200) {
                        throw new IOException("下载失败，HTTP " + response.code() + "：" + url);
                    }
                    target.getParentFile().mkdirs();
                    File part = new File(target.getPath() + ".tmp");
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // published; with total 2000 and 1000 bytes read, done*100/total gives 50.
                    long total = response.body().contentLength(), done = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                publishProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    // The try-with-resources has closed both streams by now, so all bytes are
                    // written to part before it takes the target name.
                    if (!part.renameTo(target)) {
                        throw new IOException("无法保存到：" + target);
                    }
                }
                return target.getAbsolutePath();
            } catch (Exception e) {
                // Failures are returned rather than thrown, so they too reach onPostExecute on the
                // main thread.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // doInBackground returns only the path String or an Exception, so the cast below
            // always matches.
            if (result instanceof Exception) {
                onPostExecute_onException((Exception) result);
            } else {
                onPostExecute_onSucess((String) result);
            }
        }

        protected abstract void onPostExecute_onSucess(String savedPath);

        protected abstract void onPostExecute_onException(Exception e);
    }
}
