/*
 * Runs ZipUtil.UnZip on a background thread and reports the outcome on the main thread through
 * OnCallListener. Success or failure is decided only by the integer code UnZip returns.
 */
package com.selbelio.mobileoa.utils;

import android.os.AsyncTask;

public class ZipAsynTask extends AsyncTask<Object, Integer, Integer> {

    private String zipPath;

    private String folder;
    private OnCallListener onCallListener;

    public ZipAsynTask(String zipPath, String folder, OnCallListener onCallListener) {
        this.zipPath = zipPath;
        this.folder = folder;
        this.onCallListener = onCallListener;
    }

    @Override
    protected Integer doInBackground(Object... voids) {
        int result = ZipUtil.UnZip(zipPath, folder);
        return result;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Only the code 10000 counts as success, and every other value goes to onUnzipFail. A
        // missing listener means neither callback runs.
        if (integer == 10000) {
            if (onCallListener != null)
                onCallListener.onUnzipSucceed();
        } else {
            if (onCallListener != null)
                onCallListener.onUnzipFail();
        }
    }

    public interface OnCallListener {

        void onUnzipSucceed();

        void onUnzipFail();
    }
}
