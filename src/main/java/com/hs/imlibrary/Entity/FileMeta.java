/*
 * Describes a sent file or video: its name, MD5, byte length and two paths. Everything is set once
 * by the constructor and there are no setters. The class is Serializable, so it can be put into an
 * Intent or Bundle.
 */
package com.hs.imlibrary.Entity;

import java.io.Serializable;

/**
 * Meta data of a file or video message, sent as JSON in the message content.
 */
public class FileMeta implements Serializable {
    private String fileName;
    private String fileMd5;
    /**
     * A long, so files larger than 2 GiB keep their exact size.
     */
    private long fileLength;
    private String filePath;
    private String fileImagePath;

    /**
     * fileImagePath comes after filePath. Both are Strings, so swapped arguments still compile.
     */
    public FileMeta(String fileName, String fileMd5, long fileLength, String filePath, String fileImagePath) {
        this.fileName = fileName;
        this.fileMd5 = fileMd5;
        this.fileLength = fileLength;
        this.filePath = filePath;
        this.fileImagePath = fileImagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileImagePath() {
        return fileImagePath;
    }
}
