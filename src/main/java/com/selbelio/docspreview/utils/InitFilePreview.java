/*
 * One eagerly created instance, reached through get(), holds the preview's scroll position and
 * permission flag. It also builds the download directory path inside the app's external files
 * folder.
 */
package com.selbelio.docspreview.utils;

import com.hs.hstechsdklibrary.commonutil.Utils;

import java.io.File;

/**
 * 文件预览的状态：下载目录、阅读位置、是否以无悬浮窗权限的方式关闭
 */
public class InitFilePreview {
    private static final InitFilePreview INSTANCE = new InitFilePreview();
    private int scrollY;
    private boolean backNoPermission;

    public static InitFilePreview get() {
        return INSTANCE;
    }

    /**
     * 下载文件的目录，以分隔符结尾
     */
    public String getFileDir() {
        // Resolved through the application context on every call. mkdirs does nothing when the
        // folder already exists, so repeated calls leave it unchanged.
        File dir = Utils.getContext().getExternalFilesDir("docspreview");
        dir.mkdirs();
        // The added separator lets callers append a file name directly.
        return dir.getPath() + File.separator;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public void setBackNoPermission(boolean backNoPermission) {
        this.backNoPermission = backNoPermission;
    }
}
