package com.hs.imlibrary.util.bigfile;

/**
 * Told about an upload resumed through BigFileUploadManager.resume.
 */
public interface BigFileUploadTaskListener {
}
