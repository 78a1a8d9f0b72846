package com.hs.imlibrary.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies.
 */
public class CommonFileUtil {

    /**
     * Copies src to dest (creating dest's folder), and deletes src afterwards when move is set.
     * False when src is not a file or the copy fails.
     */
    public static boolean copyOrMoveFile(String src, String dest, boolean move) {
        File from = new File(src);
        if (!from.isFile()) {
            return false;
        }
        File to = new File(dest);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            LogUtil.w("CommonFileUtil", e);
            return false;
        }
        return !move || from.delete();
    }
}
