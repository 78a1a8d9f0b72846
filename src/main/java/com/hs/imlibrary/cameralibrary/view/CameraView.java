/*
 * Callbacks that a camera screen implements so that camera logic can drive it: stop recording,
 * play a captured video, show a photo, start preview callbacks, focus at a touch point, reset or
 * confirm the bottom controls by type, and set a tip.
 */
package com.hs.imlibrary.cameralibrary.view;

import android.graphics.Bitmap;

public interface CameraView {
    /**停止录像**/
    void stopVideo();

    /**点击后返回播放视频**/
    void playVideo(Bitmap firstFrame, String url);
    /**显示返回的Bitmap图片**/
    void showPicture(Bitmap bitmap, boolean isVertical);
    /**开启接口回调**/
    void startPreviewCallback();
    /**处理聚焦**/
    boolean handlerFoucs(float x, float y);
    /**底部恢复显示**/
    void resetState(int type);
    /**底部返回,处理结果**/
    void confirmState(int type);
    /**设置提示**/
    void setTip(String tip);
}
