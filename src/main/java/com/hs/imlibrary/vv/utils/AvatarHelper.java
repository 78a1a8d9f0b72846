/*
 * Builds the on-disk avatar cache location and file names, and finds a user's current avatar file
 * name from the local user or the roster provider. It forms the download URL from that name,
 * prunes older cached files for a user, and uploads a new avatar in a background task.
 * getUserAvatarDownloadURL depends on getUserAvatarFileName. deleteUserAvatar scans the directory
 * from getUserAvatarSavedDir, so cached files are expected to follow the uid_md5.jpg naming from
 * getUserCachedAvatarFileName.
 */
package com.hs.imlibrary.vv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpFileUploadHelper;
import com.hs.imlibrary.util.DataLoadingAsyncTask;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import java.io.File;
import java.util.HashMap;

/**
 * 用户头像：本地缓存目录、缓存文件名、下载地址与上传。
 */
public class AvatarHelper {

    /** 头像缓存目录：files/HuaShiIM/avatar（不存在时创建）。 */
    public static String getUserAvatarSavedDir(Context context) {
        File dir = new File(context.getFilesDir(), "HuaShiIM/avatar");
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 缓存文件名：uid_md5.jpg。 */
    public static String getUserCachedAvatarFileName(String uid, String md5) {
        return uid + "_" + md5 + ".jpg";
    }

    /** 用户当前头像的文件名（本地用户或好友），不知道时为 null。 */
    public static String getUserAvatarFileName(String uid) {
        RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
        // The local user's entry is used when uid matches it. Otherwise the friend is looked up
        // through the roster provider, and a missing provider gives null.
        RosterElementEntity user = me != null && uid != null && uid.equals(me.getUser_uid()) ? me
                : ChatClientManager.getInstance().getRosterProvider() == null ? null
                : ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(uid);
        return user == null ? null : user.getUserAvatarFileName();
    }

    /** 用户头像的下载地址。 */
    public static String getUserAvatarDownloadURL(Context context, String uid) {
        String fileName = getUserAvatarFileName(uid);
        // An unknown file name leaves file_name empty rather than adding the text null.
        return ConfigDefine.AVATAR_DOWNLOAD_CONTROLLER_URL_ROOT + "?action=ad&user_uid=" + uid
                + "&file_name=" + (fileName == null ? "" : fileName);
    }

    /** 删除该用户的本地头像缓存（keepFileName 不删）。 */
    public static void deleteUserAvatar(Context context, String uid, String keepFileName) {
        File[] files = new File(getUserAvatarSavedDir(context)).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Matches on the uid-plus-underscore prefix used by getUserCachedAvatarFileName. For
            // uid 42 the file 42_abc.jpg is deleted unless it equals keepFileName, while
            // 421_abc.jpg is left alone.
            if (f.getName().startsWith(uid + "_") && !f.getName().equals(keepFileName)) {
                f.delete();
            }
        }
    }

    /**
     * 上传头像。参数依次为 (本地文件路径, 文件名, 上传地址, 用户uid, 头像Bitmap, 文件数据)。
     */
    public static abstract class AvatarUploadAsync extends DataLoadingAsyncTask<Object, Integer, Boolean> {
        private Bitmap avatar;

        public AvatarUploadAsync(Activity activity) {
            super(activity, true);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Fewer than four arguments ends as a failed upload without any network call.
            if (params == null || params.length < 4) {
                return false;
            }
            String path = (String) params[0];
            String fileName = (String) params[1];
            String url = (String) params[2];
            String uid = (String) params[3];
            // The optional fifth argument is remembered so onPostExecuteImpl can hand it to
            // afterSucess; the upload itself reads the file at path.
            avatar = params.length > 4 ? (Bitmap) params[4] : null;
            HashMap<String, String> fields = new HashMap<String, String>();
            fields.put("user_uid", uid);
            fields.put("file_name", fileName);
            // The uid and file name are sent as extra form fields alongside the file.
            return HttpFileUploadHelper.uploadFile(path, fileName, url, fields);
        }

        @Override
        protected void onPostExecuteImpl(Object result) {
            // A null result counts as failure, so afterFaild runs.
            if (result != null && (Boolean) result) {
                afterSucess(avatar);
            } else {
                afterFaild();
            }
        }

        protected abstract void afterSucess(Bitmap newAvatar);

        protected abstract void afterFaild();
    }
}
