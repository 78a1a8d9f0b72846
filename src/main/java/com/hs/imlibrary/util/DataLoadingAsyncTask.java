package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask that shows a progress dialog (with its message, if any) while it runs and hands
 * the result to onPostExecuteImpl once the dialog is gone.
 */
public abstract class DataLoadingAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected Context context;
    private final boolean showProgress;
    private final String progressMsg;
    private AProgressDialog progressDialog;

    public DataLoadingAsyncTask(Context context, String progressMsg) {
        this.context = context;
        this.showProgress = true;
        this.progressMsg = progressMsg;
    }

    public DataLoadingAsyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        this.progressMsg = null;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = AProgressDialog.createDialog(context, progressMsg, false);
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        onPostExecuteImpl(result);
    }

    protected abstract void onPostExecuteImpl(Object result);
}
