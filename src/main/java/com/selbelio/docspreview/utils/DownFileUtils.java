/*
 * Looks up a file-type icon by handing BigFileViewerActivity the name "file." followed by the
 * format with its dots removed. For example, "pdf" and ".pdf" both become "file.pdf", and null
 * becomes "file.".
 */
package com.selbelio.docspreview.utils;

import com.hs.imlibrary.view.activity.BigFileViewerActivity;

public class DownFileUtils {

    /**
     * 文件类型（如 "pdf"）对应的图标
     */
    public static int getFileIconDrawableId(String format) {
        return BigFileViewerActivity.getFileIconDrawableId("file." + (format == null ? "" : format.replace(".", "")));
    }
}
