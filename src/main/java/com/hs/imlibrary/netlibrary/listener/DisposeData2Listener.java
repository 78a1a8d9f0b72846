/*
 * Callback pair for a request's success result and its failure reason.
 */
package com.hs.imlibrary.netlibrary.listener;

/**
 * Listener for Data Handling
 *
 */
public interface DisposeData2Listener {
    public void onSuccess(Object responseObj);

    public void onFailure(Object reasonObj);
}
