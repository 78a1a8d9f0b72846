package com.hs.imlibrary.cameralibrary.listener;

/**
 * 相机出错的回调。
 */
public interface ErrorListener {
    /** 打开相机失败 */
    void onError();

    /** 没有录音权限，无法录像 */
    void AudioPermissionError();
}
