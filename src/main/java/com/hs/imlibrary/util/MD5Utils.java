/*
 * Computes the hex MD5 of a file by streaming it through Apache Commons Codec's DigestUtils,
 * logging the digest and the elapsed time.
 */
package com.hs.imlibrary.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Utils {
    private static final String TAG = "MD5Utils";


    /**
     * Returns null if the file cannot be opened or read. The stream is closed in finally whether
     * or not hashing succeeded, and errors on close are only logged.
     */
    public static String getFileMD5(String filePath) {
        String returnValue = null;
        Log.i(TAG, "【开始计算MD5】文件的md5码：" + filePath);
        FileInputStream fis = null;
        try {
            long start = System.currentTimeMillis();
            fis = new FileInputStream(filePath);
            returnValue = DigestUtils.md5Hex(fis);
            Log.i(TAG, "【开始计算MD5】计算文件" + filePath + "的md5码完成，md5=" + returnValue + "，耗时："
                    + (System.currentTimeMillis() - start) + " ms!");

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }

        return returnValue;
    }

}
