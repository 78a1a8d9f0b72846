/*
 * Extends the BaseActivity startup. initData first runs initDatas and then, unless it is turned
 * off, runs queryData on an AsyncTask. The result's return value goes to refreshToView on the main
 * thread.
 */
package com.hs.imlibrary.view.activity;

import android.os.AsyncTask;

import com.hs.imlibrary.Dao.DataFromServer;

/**
 * 需要加载数据的界面：initData 先调用 initDatas，再在后台执行 queryData，结果交给 refreshToView。
 */
public abstract class DataLoadableActivity extends BaseActivity {

    /**
     * The flag is only read in initData, so it must be set before onCreate reaches initData to
     * affect that launch.
     */
    private boolean loadDataOnCreate = true;

    /** false: the next initData only calls initDatas, without queryData. */
    public void setLoadDataOnCreate(boolean loadDataOnCreate) {
        this.loadDataOnCreate = loadDataOnCreate;
    }

    @Override
    public void initData() {
        initDatas();
        if (!loadDataOnCreate) {
            return;
        }
        new AsyncTask<Object, Object, DataFromServer>() {
            @Override
            protected DataFromServer doInBackground(Object... params) {
                // queryData is always called here with no parameters.
                return queryData();
            }

            @Override
            protected void onPostExecute(DataFromServer result) {
                // Once the activity is finishing the view is not updated; a null result still
                // reaches refreshToView as null.
                if (!isFinishing()) {
                    refreshToView(result == null ? null : result.getReturnValue());
                }
            }
        }.execute();
    }

    /** 从 Intent 等处取得本界面的初始数据。 */
    protected abstract void initDatas();

    /** 在后台线程查询数据，不需要时返回 null。 */
    protected abstract DataFromServer queryData(String... params);

    /** 在界面线程显示 queryData 的结果（returnValue，可能为 null）。 */
    protected abstract void refreshToView(Object dataToView);
}
