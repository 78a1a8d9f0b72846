package com.selbelio.docspreview.utils;

import com.hs.imlibrary.view.activity.BigFileViewerActivity;

public class DownFileUtils {

    /**
     * 文件类型（如 "pdf"）对应的图标
     */
    public static int getFileIconDrawableId(String format) {
        return BigFileViewerActivity.getFileIconDrawableId("file." + (format == null ? "" : format.replace(".", "")));
    }

    /**
     * 下载地址里的文件名：最后一个 "/" 之后、"?" 之前的部分
     */
    public static String getNameFromUrl(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }
}
