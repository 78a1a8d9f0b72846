package com.hs.imlibrary.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * 拍照或录像完成（用户点了确定）的回调。
 */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    /**
     * @param url        录像文件路径
     * @param firstFrame 视频第一帧
     */
    void recordSuccess(String url, Bitmap firstFrame);
}
