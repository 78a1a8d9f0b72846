package com.hs.imlibrary.netlibrary.listener;

/**
 * Listener for Data Handling
 *
 */
public interface DisposeDataListener {
    /**
     * This listener has only a success callback, so failures never reach it.
     */
    public void onSuccess(Object responseObj);
}
