/*
 * Downloads one file over HTTP on an AsyncTask background thread and appends the response body to
 * dir/fileName, publishing progress as a percent of the expected length. doInBackground returns
 * either the saved path or the caught exception as a plain Object. onPostExecute then picks the
 * matching abstract callback on the main thread, so a subclass supplies both callbacks.
 * forceComplete skips the network and reports success directly.
 */
package com.hs.imlibrary.util.bigfile;

import android.content.Context;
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
 * Downloads a big file in resumable steps: the URL asks the server for the data after the part
 * already on disk, which is appended to dir/fileName.
 */
public class HttpBigFileDownloadHelper {

    /**
     * One client is shared by every task; a connection may take up to 15 seconds and each read may
     * wait up to 60.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /**
     * Publishes the percent of fileLength on disk; then, on the main thread,
     * onPostExecute_onSucess with the file's path or onPostExecute_onException.
     */
    public abstract static class DownloadAsyncRoot extends AsyncTask<Object, Integer, Object> {
        protected Context context;
        private final String url;
        private final File target;
        private final long fileLength;

        public DownloadAsyncRoot(Context context, String url, String dir, String fileName, long fileLength) {
            this.context = context;
            this.url = url;
            this.target = new File(dir, fileName);
            this.fileLength = fileLength;
        }

        /** Reports the file as complete without downloading (it is already whole on disk). */
        public void forceComplete() {
            // Calls the success callback on the calling thread, without going through
            // onPostExecute.
            onPostExecute_onSucess(target.getAbsolutePath());
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                if (url == null) {
                    throw new IOException("无效的下载地址");
                }
                // Any status other than 200 becomes an IOException that carries the code and URL.
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.code() != 200) {
                        throw new IOException("下载失败，HTTP " + response.code() + "：" + url);
                    }
                    target.getParentFile().mkdirs();
                    // Progress counts the bytes already on disk because the stream below opens in
                    // append mode. For example, with 4000 bytes on disk and fileLength 10000, a
                    // read of 1000 publishes 50.
                    long done = target.length();
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(target, true)) {
                        byte[] buffer = new byte[8192];
                        // The loop ends on cancellation or when read returns 0 or -1, and whatever
                        // was written stays in the file.
                        for (int n; !isCancelled() && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (fileLength > 0) {
                                // The product is computed in long before the cast, so
                                // multi-gigabyte sizes do not overflow.
                                publishProgress((int) (done * 100 / fileLength));
                            }
                        }
                    }
                }
                return target.getAbsolutePath();
            } catch (Exception e) {
                // Every failure is returned instead of thrown, including the null-URL check, so
                // onPostExecute can route it.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof Exception) {
                onPostExecute_onException((Exception) result);
            } else {
                onPostExecute_onSucess((String) result);
            }
        }

        protected abstract void onPostExecute_onException(Exception e);

        protected abstract void onPostExecute_onSucess(String savedPath);
    }
}
