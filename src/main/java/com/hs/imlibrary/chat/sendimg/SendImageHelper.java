/*
 * Handles local storage and upload of chat images. It resolves the image folder under the app's
 * files directory, names images by content MD5 and builds download URLs that carry the local
 * user's uid. processImageUpload checks that the file exists and is at most 5 MB, puts a "th_"
 * thumbnail next to it, then uploads the image and, once that succeeds, the thumbnail to the same
 * URL, reporting to the given result. Uploads go through ImageUploadAsync, which takes four
 * strings in a fixed order. Both upload methods need a Context that is an Activity, since they
 * cast it to one.
 */
package com.hs.imlibrary.chat.sendimg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Helper.BitmapHelper;
import com.hs.imlibrary.Helper.SendPhotoHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpFileUploadHelper;
import com.hs.imlibrary.util.DataLoadingAsyncTask;
import com.hs.imlibrary.util.ToastUitl;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import java.io.File;
import java.util.HashMap;

/**
 * 聊天图片：本地目录、文件名、下载地址与上传。图片消息的内容是服务端文件名，缩略图名为 "th_" + 文件名。
 */
public class SendImageHelper {
    private static final String TAG = SendImageHelper.class.getSimpleName();
    /** 缩略图文件名前缀 */
    public static final String THUMB_PREFIX = "th_";
    /** 上传图片的最大字节数 */
    private static final long MAX_IMAGE_LENGTH = 5 * 1024 * 1024L;
    /** 缩略图最长边（像素） */
    private static final int THUMB_MAX_SIDE = 240;

    /** 聊天图片本地目录：files/HuaShiIM/image，files 目录不可用时为 null。 */
    public static String getSendPicSavedDir(Context context) {
        // A missing or non-existent files directory yields null, which callers treat the same as a
        // missing image.
        File base = context.getFilesDir();
        if (base != null && base.exists()) {
            // mkdirs creates both the HuaShiIM and image levels in one call when neither exists
            // yet.
            File dir = new File(base, "HuaShiIM/image");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
        return null;
    }

    /**
     * The trailing slash lets callers append a file name directly, e.g. dir + "abc.jpg"; a null
     * directory stays null.
     */
    public static String getSendPicSavedDirHasSlash(Context context) {
        String dir = getSendPicSavedDir(context);
        return dir == null ? null : dir + "/";
    }

    /** 以图片内容的 MD5 命名，如 "0cc175b9c0f1b6a831c399e269772661.jpg"。 */
    public static String constructImageFileName(String md5) {
        // A null MD5 gives a null name rather than "null.jpg".
        return md5 == null ? null : md5 + ".jpg";
    }

    /** 图片下载地址，没有本地用户时为 null。 */
    public static String getImageDownloadURL(Context context, String imageFileName, boolean needDump) {
        // The uid goes into the query string, so without a local user no URL can be built.
        RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (me == null) {
            return null;
        }
        // Example: file "abc.jpg" with needDump true gives root +
        // "?action=image_d&user_uid=<uid>&file_name=abc.jpg&need_dump=1".
        return ConfigDefine.BBONERAY_DOWNLOAD_CONTROLLER_URL_ROOT + "?action=image_d&user_uid=" + me.getUser_uid()
                + "&file_name=" + imageFileName + "&need_dump=" + (needDump ? "1" : "0");
    }

    /**
     * 上传图片文件。参数依次为 (文件名, 用户uid, 文件全路径, 上传地址)，参数不全时按失败处理。
     */
    public static abstract class ImageUploadAsync extends DataLoadingAsyncTask<Object, Integer, Boolean> {

        /**
         * The constructor needs an Activity, so callers cast their Context.
         */
        public ImageUploadAsync(Activity uiCallback) {
            super(uiCallback, false);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // A null array or any count other than four is logged and returns false, which
            // onPostExecuteImpl turns into afterFaild.
            if (params == null || params.length != 4) {
                Log.e(TAG, "【SendPic】无效的参数个数：" + (params != null ? params.length : 0));
                return false;
            }
            // Each slot is cast to String; a non-String argument throws ClassCastException here.
            String fileName = (String) params[0];
            String userUid = (String) params[1];
            String filePath = (String) params[2];
            String serverURL = (String) params[3];
            if (fileName == null || userUid == null || filePath == null || serverURL == null) {
                Log.e(TAG, "【SendPic】无效的参数：fileName=" + fileName + ", filePath=" + filePath);
                return false;
            }
            // The uid and file name go as form fields beside the file part, whose name on the
            // server is the same fileName.
            HashMap<String, String> fields = new HashMap<String, String>();
            fields.put("user_uid", userUid);
            fields.put("file_name", fileName);
            return HttpFileUploadHelper.uploadFile(filePath, fileName, serverURL, fields);
        }

        @Override
        protected void onPostExecuteImpl(Object result) {
            // A null or false result both count as failure.
            if (result != null && (Boolean) result) {
                afterSucess();
            } else {
                afterFaild();
            }
        }

        protected abstract void afterSucess();

        protected abstract void afterFaild();
    }

    /**
     * 上传聊天图片及其缩略图（缩略图同时留在本地，发送方直接显示），进度报告给 result：
     * 先 processing()，再 processOk() 或 processFaild()。
     *
     * @param isPersonal true 时上传到个人相册（照片目录与地址）
     */
    public static void processImageUpload(final Context context, final String imageFileName,
                                          final ChatMsgEntity.SendStatusSecondaryResult result, boolean isPersonal) {
        // processing() fires before any check; each early return below then calls processFaild,
        // and the uploads end through finish.
        if (result != null) {
            result.processing();
        }
        RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
        // Personal photos are looked up in SendPhotoHelper's folder, chat images in this class's
        // folder.
        String dir = isPersonal ? SendPhotoHelper.getSendPhotoSavedDirHasSlash(context) : getSendPicSavedDirHasSlash(context);
        // A missing name or folder gives f == null, which falls into the same failure branch as a
        // missing file.
        File f = imageFileName == null || dir == null ? null : new File(dir + imageFileName);
        if (f == null || !f.exists() || me == null) {
            Log.e(TAG, "【SendPic】要上传的图片不存在：" + f);
            if (result != null) {
                result.processFaild();
            }
            return;
        }
        // Example: a 6,291,456-byte (6 MB) file exceeds the 5,242,880-byte limit and is refused
        // with a toast before any network call.
        if (f.length() > MAX_IMAGE_LENGTH) {
            ToastUitl.showShort(context.getString(R.string.chat_sendpic_image_too_big));
            if (result != null) {
                result.processFaild();
            }
            return;
        }
        final String url = isPersonal ? ConfigDefine.MY$PHOTO_UPLOAD_CONTROLLER_URL_ROOT : ConfigDefine.MSG$IMG_UPLOAD_CONTROLLER_URL_ROOT;
        final String thumbName = THUMB_PREFIX + imageFileName;
        // The thumbnail sits beside the original, e.g. "abc.jpg" gives "th_abc.jpg" in the same
        // folder.
        final File thumb = new File(f.getParentFile(), thumbName);
        final String uid = me.getUser_uid();
        // An existing thumbnail is reused; otherwise it is generated on the calling thread before
        // the upload starts. thumbOk false only skips the thumbnail upload and does not fail the
        // send.
        final boolean thumbOk = thumb.exists() || writeThumbnail(f, thumb);
        // The image upload runs first; the thumbnail upload starts only from its success, so the
        // two run one after the other.
        new ImageUploadAsync((Activity) context) {
            @Override
            protected void afterSucess() {
                // Without a thumbnail, the image upload alone decides success.
                if (!thumbOk) {
                    finish(true);
                    return;
                }
                // The second upload's outcome is the final result, so a failed thumbnail upload
                // reports failure even though the image was already stored on the server.
                new ImageUploadAsync((Activity) context) {
                    @Override
                    protected void afterSucess() {
                        finish(true);
                    }

                    @Override
                    protected void afterFaild() {
                        finish(false);
                    }
                }.execute(thumbName, uid, thumb.getAbsolutePath(), url);
            }

            @Override
            protected void afterFaild() {
                finish(false);
            }

            // Maps the outcome onto result, doing nothing when result is null.
            private void finish(boolean ok) {
                if (result != null) {
                    if (ok) {
                        result.processOk();
                    } else {
                        result.processFaild();
                    }
                }
            }
        }.execute(imageFileName, uid, f.getAbsolutePath(), url);
    }

    /**
     * 上传视频缩略图（已在聊天图片目录中）。
     *
     * @param quiet true 时上传失败不提示
     */
    public static void processVideoImageUpload(final Context context, String imageFileName, final boolean quiet) {
        // No progress is reported; a missing user, folder or file only logs and returns, without a
        // toast.
        RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
        String dir = getSendPicSavedDirHasSlash(context);
        if (me == null || dir == null || imageFileName == null || !new File(dir + imageFileName).exists()) {
            Log.e(TAG, "【SendPic】要上传的视频缩略图不存在：" + imageFileName);
            return;
        }
        // Success needs no action; failure shows a toast unless quiet is set.
        new ImageUploadAsync((Activity) context) {
            @Override
            protected void afterSucess() {
            }

            @Override
            protected void afterFaild() {
                if (!quiet) {
                    ToastUitl.showShort(context.getString(R.string.chat_sendpic_send_status_sencondary_hint_faild));
                }
            }
        }.execute(imageFileName, me.getUser_uid(), dir + imageFileName, ConfigDefine.MSG$IMG_UPLOAD_CONTROLLER_URL_ROOT);
    }

    /** 生成最长边不超过 THUMB_MAX_SIDE 的缩略图。 */
    private static boolean writeThumbnail(File image, File thumb) {
        try {
            // The first decode reads only the dimensions, so no pixels are loaded.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
            // When the file cannot be decoded, outWidth and outHeight are -1, the loop below
            // doesn't run and the second decode returns null, giving false.
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            // Doubles the sample size while one more halving would still leave the long side at
            // 240 px or more. Example: side 4000 goes 1, 2, 4, 8, 16 (4000/16 = 250) and stops at
            // 4000/32 = 125, so images of at least 240 px end with a long side between 240 and 479
            // px.
            while (side / (opts.inSampleSize * 2) >= THUMB_MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            Bitmap bmp = BitmapFactory.decodeFile(image.getAbsolutePath(), opts);
            // The thumbnail is saved at quality 75; a null bitmap gives false without writing.
            return bmp != null && BitmapHelper.saveBitmapToFile(bmp, 75, thumb);
        } catch (Exception e) {
            // Any decoding or writing error only skips the thumbnail upload in the caller.
            Log.e(TAG, "【SendPic】生成缩略图失败", e);
            return false;
        }
    }
}
