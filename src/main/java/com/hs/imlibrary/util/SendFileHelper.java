package com.hs.imlibrary.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.util.bigfile.BigFileUploadManager;
import com.hs.imlibrary.util.bigfile.BigFileUploadTask;
import com.hs.imlibrary.view.activity.FileChooserActivity;

import java.util.Observer;

/**
 * Sending files: picking one, and uploading it through the one upload manager of the process,
 * which knows which files are being uploaded.
 */
public class SendFileHelper {
    /** Request code of the file chooser; the chosen paths come back in the "paths" extra. */
    private static final int REQUEST_CODE_CHOOSE_FILE = 999;
    private static BigFileUploadManager uploadManager;

    public static synchronized BigFileUploadManager getBigFileUploadManager(Context context) {
        if (uploadManager == null) {
            uploadManager = new BigFileUploadManager(context.getApplicationContext());
        }
        return uploadManager;
    }

    /** Uploads the file (its MD5 as id); onDone is told on the main thread once it is on the server. */
    public static void processBigFileUpload(Context context, String fileName, String filePath, String fileMd5,
                                            ChatMsgEntity entity, Observer onDone) {
        getBigFileUploadManager(context).addUploadTask(new BigFileUploadTask.Builder()
                .setId(fileMd5).setFileName(fileName).setUrl(filePath).setObserver(onDone).build());
    }

    public static void openFileChooserOnFragment(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), FileChooserActivity.class), REQUEST_CODE_CHOOSE_FILE);
    }
}
