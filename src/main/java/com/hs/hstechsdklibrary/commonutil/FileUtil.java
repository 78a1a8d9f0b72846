package com.hs.hstechsdklibrary.commonutil;

import java.io.File;

public class FileUtil {
    /**
     * Deletes everything inside the directory and keeps the directory itself.
     *
     * @return false if the directory does not exist or something could not be deleted
     */
    public static boolean deleteFilesInDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteFilesInDir(file.getPath());
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}
