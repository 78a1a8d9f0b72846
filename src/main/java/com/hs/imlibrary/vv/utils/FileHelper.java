/*
 * Static helpers for whole-file reads, MD5 hex digests, copying, deleting and extension parsing.
 * Each works on a java.io.File or a path and reports failure by exception or by returning false or
 * null.
 */
package com.hs.imlibrary.vv.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件读写、复制、MD5 和扩展名工具。
 */
public class FileHelper {

    public static byte[] readFileWithBytes(File file) throws IOException {
        // The buffer is sized from the length at call time. If the file shrinks while it is read,
        // the loop stops at end of stream and the tail of the array stays zero.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    /** 小写 32 位十六进制 MD5。 */
    public static String getFileMD5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff instead
            // of a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** 复制文件（目标目录不存在时创建），成功返回 true。 */
    public static boolean copyFile(File src, File dest) throws IOException {
        if (!src.exists()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return true;
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        // Returns false both when the file is absent and when the delete fails.
        return f.exists() && f.delete();
    }

    /** 扩展名（不含点），没有扩展名时返回 null。 */
    public static String getFileExName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // For example "a.mp4" gives "mp4", "a" and "a." give null, and ".bashrc" gives "bashrc".
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }
}
