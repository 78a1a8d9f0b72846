package com.hs.hstechsdklibrary.mvvmcommon.base;

/**
 * Callbacks of one request made through RequestInterfaces, all on the main thread: start at
 * subscription, success with the raw ResponseBody and the caller's type, then end; or fail with
 * the error text (no end after a failure).
 */
public interface INetWork {
    void getDataStart(boolean isShow);

    void getDataSuccess(Object response, int type);

    void getDataFail(String message);

    void getDataEnd();
}
