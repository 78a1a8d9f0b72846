/*
 * Builds paths under the app's internal files directory for sent photos and video images, plus the
 * download URL of a named photo owned by the local user.
 */
package com.hs.imlibrary.Helper;

import android.content.Context;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.config.ConfigDefine;

import java.io.File;

public class SendPhotoHelper {
	private static final String TAG = SendPhotoHelper.class.getSimpleName();
    public static String getSendPhotoSavedDirHasSlash(Context context) {
        String dir = getSendPhotoSavedDir(context);
        // Yields null rather than "null/" when the base directory is unavailable, so callers must
        // check before appending a file name.
        return null == dir ? null : dir+"/";
    }
    
    public static String getVideoPhotoSavedDirHasSlash(Context context) {
        String dir = getVideoPhotoSavedDir(context);
        return null == dir ? null : dir+"/";
    }
    
    public static String getSendPhotoSavedDir(Context context) {
        File f = context.getFilesDir();
        // Only the files directory is checked; the HuaShiIM subfolders are not created, so the
        // returned path may not exist yet.
        if(null != f && f.exists()) {
            return f.getAbsolutePath()+"/HuaShiIM/photo";
        }
        return null;
    }
    
    public static String getVideoPhotoSavedDir(Context context) {
        File f = context.getFilesDir();
        if(null != f && f.exists()) {
            return f.getAbsolutePath()+"/HuaShiIM/image";
        }
        return null;
    }
 
    public static String getPhotoDownloadURL(Context context,String photoName) {
        String url = null;
        // Without a local user provider the URL stays null; otherwise photoName a.jpg gives
        // ROOT?action=photo_d&user_uid=<uid>&file_name=a.jpg, with the name inserted as given.
        if ((ChatClientManager.getInstance().getLocalUserInfoProvider()) != null) {
             url = ConfigDefine.BBONERAY_DOWNLOAD_CONTROLLER_URL_ROOT + "?action=photo_d&user_uid="
                     + (ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()) + "&file_name="
                     + photoName;
        }
        return url;
    }
}
