/*
 * Reports and empties Glide's on-disk image cache: getTotalCacheSize walks the cache directory
 * recursively, adds up file lengths, and formats the byte total with a binary unit.
 */
package com.selbelio.mobileoa.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片磁盘缓存的大小和清除
 */
public class GlideCacheUtil {

    /**
     * 清除图片磁盘缓存，须在子线程调用
     */
    public static void clearAllCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * 图片磁盘缓存的大小，例如 "1.5MB"
     */
    public static String getTotalCacheSize(Context context) {
        return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * A null or missing path counts as 0 and a plain file as its length; a directory counts as the
     * sum of its children. A directory whose listFiles returns null adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 until the value is below 1024 or GB is reached. Bytes get no decimals and
     * larger units get two, rounded half up. Example: 1572864 becomes 1536 and then 1.5, giving
     * "1.50MB"; 512 stays "512B".
     */
    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
