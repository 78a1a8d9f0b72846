/*
 * Saves a chat image into the configured save folder under the name given as msgText, then shows a
 * success or failure toast. When imagePath holds no file and a URL is set, the image is
 * downloaded; otherwise the local file is copied.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.netlibrary.request.RequestCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;

public class SaveImageAsyncTack extends AsyncTask<String, Integer, Boolean> {
    private String imagePath;
    private Context context = null;
    private String msgText;
    private String imageUrl;

    public SaveImageAsyncTack(Context context, String imagePath, String msgText) {
        this.context = context;
        this.msgText = msgText;
        this.imagePath = imagePath;
    }

    /** imageUrl: the address the image was shown from, fetched when imagePath holds no file. */
    public SaveImageAsyncTack(Context context, String imagePath, String msgText, String imageUrl) {
        // imageUrl stays null when the three-argument constructor is used, which leaves only the
        // copy path.
        this(context, imagePath, msgText);
        this.imageUrl = imageUrl;
    }


    @Override
    protected Boolean doInBackground(String... paths) {
        LogUtil.e("保存原路径：" + new Gson().toJson(imagePath));
        // The target is the folder followed by msgText. A name such as "../a.jpg" resolves outside
        // the folder and ends the task with false.
        String target = ConfigDefine.IM_SAVE_IMAGE + msgText;
        if (!staysInFolder(ConfigDefine.IM_SAVE_IMAGE, target)) {
            return false;
        }
        // A download happens only when imagePath is not an existing file and imageUrl is
        // non-empty; otherwise the copy decides the result. A failed status, an I/O error or a bad
        // URL gives false, and the response is closed on every path.
        if (!new File(imagePath).isFile() && !TextUtils.isEmpty(imageUrl)) {
            try (Response response = RequestCenter.getExcute(imageUrl, null)) {
                if (response == null || !response.isSuccessful()) {
                    return false;
                }
                // The result of mkdirs is not checked; a missing folder shows up as an IOException
                // from the stream.
                new File(target).getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(target)) {
                    out.write(response.body().bytes());
                }
                return true;
            } catch (IOException | IllegalArgumentException e) {
                LogUtil.w("SaveImageAsyncTack", e);
                return false;
            }
        }
        if (CommonFileUtil.copyOrMoveFile(imagePath, target, false)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links first, and any IOException counts as
     * outside. The added separator stops base "/x/img" from accepting a sibling such as
     * "/x/img2/a.jpg".
     */
    private static boolean staysInFolder(String base, String target) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(target).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Runs on the UI thread with doInBackground's result.
        if (aBoolean) {
            ToastUitl.showLong("保存成功");
        } else {
            ToastUitl.showLong("保存失败");
        }
    }
}
