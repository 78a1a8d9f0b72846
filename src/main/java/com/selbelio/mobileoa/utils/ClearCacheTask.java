/*
 * Clears the image caches on a background thread, then shows the cache size that remains in the
 * given TextView. doInBackground hands that size to onPostExecute as text, and onPostExecute
 * closes the loading dialog and shows a toast.
 */
package com.selbelio.mobileoa.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.widget.LoadingDialog;

/**
 * Description: 清除缓存 -- 异步
 */
public class ClearCacheTask extends AsyncTask<Void, Void, String> {

    private Context mContext;
    private TextView mTvCache;

    public ClearCacheTask(Context context, TextView cache) {
        mContext = context;
        mTvCache = cache;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays empty if clearing or the size lookup throws, so the TextView is then set to blank.
        String cache = "";
        try {
            GlideCacheUtil.clearAllCache(mContext);
            cache += GlideCacheUtil.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Closes the shared loading dialog, and the toast appears whether or not the background
        // step threw.
        LoadingDialog.cancelDialogForLoading();
        mTvCache.setText(s);
        ToastUtils.showShort("清除缓存成功");
    }
}
