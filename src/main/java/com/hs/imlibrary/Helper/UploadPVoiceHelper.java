/*
 * Gives the "pvoice" counterpart of SendVoiceHelper's directory and download URL: files go in
 * SampleChat/pvoice, and downloads use an action=pvoice_d query parameter.
 * SendVoiceHelper.processVoiceUpload takes its directory from here when isPersonal is true.
 */
package com.hs.imlibrary.Helper;

import android.content.Context;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.config.ConfigDefine;

import java.io.File;

public class UploadPVoiceHelper {
    private static final String TAG = UploadPVoiceHelper.class.getSimpleName();

    public static final long MIN_DURATION_FOR_SEND = 1;
    public static final long MAX_DURATION_FOR_SEND = 60000;
    public static final long MAX_TIME_FOR_OLD_VOICE_FILE = 3600000;
    public static final String TEMP_VOICE_FILE_NAME_PREFIX = "temp_";

    /**
     * Adds a slash for appending a file name, and passes a null directory through unchanged.
     */
    public static String getSendVoiceSavedDirHasSlash(Context context) {
        String result = getSendVoiceSavedDir(context);

        return result == null ? null : (result + "/");
    }

    /**
     * Returns null when getFilesDir is null or missing. The pvoice directory itself is not created
     * here.
     */
    public static String getSendVoiceSavedDir(Context context) {
        String newPhotoSDPath = null;
        File fBase = context.getFilesDir();
        if (fBase != null && fBase.exists()) {
            newPhotoSDPath = fBase.getAbsolutePath() + "/SampleChat/pvoice";
        }

        return newPhotoSDPath;
    }

    /**
     * Unlike SendVoiceHelper's version, this one has no need_dump parameter. It returns null when
     * there is no local user info.
     */
    public static String getVoiceDownloadURL(Context context, String voiceFileName) {
        if (ChatClientManager.getInstance().getLocalUserInfoProvider() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(ConfigDefine.BBONERAY_DOWNLOAD_CONTROLLER_URL_ROOT)
                    .append("?action=pvoice_d&user_uid=")
                    .append(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())
                    .append("&file_name=")
                    .append(voiceFileName);

            return sb.toString();
        }

        return null;
    }

}
