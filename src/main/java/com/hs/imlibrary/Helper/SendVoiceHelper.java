/*
 * Names, locates and uploads recorded voice-message files. A name can carry its length in front,
 * as "duration_name.amr", and getDurationFromVoiceFileName reads that prefix back as seconds.
 * processVoiceUpload finds the file in this helper's directory or in UploadPVoiceHelper's and
 * refuses files over 1048576 bytes. It then passes the name, the local user uid, the path and the
 * upload URL to an anonymous VoiceUploadAsync. The caller's SendStatusSecondaryResult is set to
 * processing first, and later to ok or failed as the upload turns out.
 */
package com.hs.imlibrary.Helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.R;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpFileUploadHelper;
import com.hs.imlibrary.util.DataLoadingAsyncTask;
import com.hs.imlibrary.util.ToastUitl;

import java.io.File;
import java.util.HashMap;

public class SendVoiceHelper {
    private static final String TAG = SendVoiceHelper.class.getSimpleName();


    public static final long MIN_DURATION_FOR_SEND = 1;
    public static final long MAX_DURATION_FOR_SEND = 60000;
    public static final long MAX_TIME_FOR_OLD_VOICE_FILE = 3600000;
    public static final String TEMP_VOICE_FILE_NAME_PREFIX = "temp_";


    /**
     * Only appends the ".amr" extension. A null name is logged and returns null, so callers must
     * check for null before building a path.
     */
    public static String constructVoiceFileName(String fileNameNoExt) {
        if (fileNameNoExt == null) {
            Log.w(TAG, "无效的参数：fileNameNoExt == null!");
            return null;
        }

        return fileNameNoExt + ".amr";
    }

    /**
     * Puts the duration and an underscore in front. For example, 3500 and "abc" give
     * "3500_abc.amr", which getDurationFromVoiceFileName turns back into 3.
     */
    public static String constructVoiceFileName(long durationInMillionSecond, String fileNameNoExt) {
        if (fileNameNoExt == null) {
            Log.w(TAG, "无效的参数：fileNameNoExt == null!");
            return null;
        }

        return durationInMillionSecond + "_" + fileNameNoExt + ".amr";
    }

    /**
     * Parses the text before the first underscore as milliseconds and divides by 1000 with integer
     * truncation, so "3500_abc.amr" gives 3. It returns 0 for a null name, a name with no
     * underscore, or a prefix that is not a number. For example, "temp_x.amr" parses "temp", and
     * the exception is swallowed.
     */
    public static int getDurationFromVoiceFileName(String voiceFileName) {
        int result = 0;
        if (voiceFileName != null && voiceFileName.contains("_")) {
            String temp = voiceFileName.substring(0, voiceFileName.indexOf("_"));
            try {
                // 文件名前缀是毫秒时长，换算成秒
                result = (int) (Long.parseLong(temp) / 1000);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Adds a trailing slash so a bare file name can be appended directly. A null directory stays
     * null, so the concatenation in processVoiceUpload then starts with "null".
     */
    public static String getSendVoiceSavedDirHasSlash(Context context) {
        String result = getSendVoiceSavedDir(context);

        return result == null ? null : (result + "/");
    }

    /**
     * Builds the path SampleChat/voice under the app's internal files directory. It returns null
     * when getFilesDir is null or does not exist. The voice directory itself is not created or
     * checked here.
     */
    public static String getSendVoiceSavedDir(Context context) {
        String newPhotoSDPath = null;
        File fBase = context.getFilesDir();
        if (fBase != null && fBase.exists()) {
            newPhotoSDPath = fBase.getAbsolutePath() + "/SampleChat/voice";
        }

        return newPhotoSDPath;
    }

    /**
     * Builds a query on the download controller root with the local user's uid, the file name, and
     * need_dump written as "1" or "0". It returns null when no local user info is available.
     */
    public static String getVoiceDownloadURL(Context context, String voiceFileName, boolean needDump) {
        if (ChatClientManager.getInstance().getLocalUserInfoProvider() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(ConfigDefine.BBONERAY_DOWNLOAD_CONTROLLER_URL_ROOT)
                    .append("/voice_d?user_uid=")
                    .append(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())
                    .append("&file_name=")
                    .append(voiceFileName)
                    .append("&need_dump=")
                    .append(needDump ? "1" : "0");

            return sb.toString();
        }

        return null;
    }

    /**
     * An upload task for a single file. Subclasses supply the success and failure reactions, which
     * onPostExecuteImpl picks from the Boolean that doInBackground returns.
     */
    private static abstract class VoiceUploadAsync extends DataLoadingAsyncTask<Object, Integer, Boolean> {

        public VoiceUploadAsync(Activity uiCallback) {
            super(uiCallback, false);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            boolean result = false;
            // Expects exactly four arguments, in this order: file name, uploader uid, absolute
            // file path and server URL. A wrong count or any null argument is logged and gives
            // false, which later leads to afterFaild.
            if (params != null && params.length == 4) {
                String fileName = (String) params[0];
                String localUserUid = (String) params[1];
                String filePath = (String) params[2];
                String serverURL = (String) params[3];
                if (fileName != null && localUserUid != null && filePath != null && serverURL != null) {
                    // These form fields go with the file body, so the server learns who owns the
                    // file and what it is called.
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("user_uid", localUserUid);
                    item.put("file_name", fileName);
                    result = HttpFileUploadHelper.uploadFile(filePath, fileName, serverURL, item);
                } else {
                    Log.e(VoiceUploadAsync.class.getSimpleName(), "无效的参数：fileName=" + fileName + ", localUserUid=" + localUserUid + ", filePath=" + filePath + ", serverURL=" + serverURL);
                }
            } else {
                Log.e(VoiceUploadAsync.class.getSimpleName(), "无效的参数个数：" + (params != null ? params.length : 0));
            }

            return result;
        }

        @Override
        protected void onPostExecuteImpl(Object result) {
            if (result != null) {
                if ((Boolean) result) {
                    afterSucess();
                } else {
                    afterFaild();
                }
            }
        }


        protected abstract void afterSucess();

        protected abstract void afterFaild();
    }

    /**
     * isPersonal selects both the local directory (pvoice or voice) and the upload controller URL.
     * context is cast to Activity for the task, so it must be an Activity. Any of the result
     * callbacks may be skipped when result is null.
     */
    public static void processVoiceUpload(Context context, final String voiceMsgLeaveWordName, final ChatMsgEntity.SendStatusSecondaryResult result, final boolean isPersonal) {
        if (result != null) {
            // The status is marked processing before any check, so each early exit below can then
            // switch it to failed.
            result.processing();
        }

        if (voiceMsgLeaveWordName != null) {
            try {
                File f = new File((isPersonal ? UploadPVoiceHelper.getSendVoiceSavedDirHasSlash(context) : SendVoiceHelper.getSendVoiceSavedDirHasSlash(context)) + voiceMsgLeaveWordName);
                try {
                    // 如果要发送的语音大小比定义的最大值“还大”的话，不能上传
                    if (f.length() > 1048576L) {
                        // 通知：文件大于设定字节时不能发送哦
                        ToastUitl.showShort(R.string.chat_sendvoice_voice_is_so_big);

                        Log.e(TAG, "【SendVoice】要发送的语音留言大小大于" + 1048576L + "字节，上传（到服务端）没有继续！");

                        if (result != null) {
                            // 通知发送结果（失败）
                            result.processFaild();
                        }

                        return;
                    }
                } catch (Exception e1) {
                    Log.e(TAG, "【SendVoice】尝试将音留言临时文件数据读取出来时出错了，" + e1.getMessage() + "，上传将不能继续！", e1);
                }

                RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
                Log.d(TAG, "【SendVoice】========================filePath=" + f.getAbsolutePath());
                // Without a logged-in local user no upload starts, and the status goes straight to
                // failed.
                if (me != null) {
                    // The anonymous subclass captures result, so the outcome of the upload reaches
                    // the caller's status object. The execute arguments follow the order that
                    // doInBackground checks.
                    new VoiceUploadAsync(((Activity) context)) {
                        @Override
                        protected void afterSucess() {
                            if (result != null) {
                                // 通知发送结果（成功）
                                result.processOk();
                            }
                        }

                        @Override
                        protected void afterFaild() {
                            if (result != null) {
                                // 通知发送结果（失败）
                                result.processFaild();
                            }
                        }
                    }.execute(voiceMsgLeaveWordName, me.getUser_uid(), f.getAbsolutePath(), isPersonal ? ConfigDefine.MY$VOICE_UPLOAD_CONTROLLER_URL_ROOT : ConfigDefine.VOICE$MSG_UPLOAD_CONTROLLER_URL_ROOT);
                } else if (result != null) {
                    // 通知发送结果（失败）
                    result.processFaild();
                }
            } catch (Exception e) {
                // Any exception while building the path or starting the task marks the send as
                // failed.
                if (result != null) {
                    // 通知发送结果（失败）
                    result.processFaild();
                }

                Log.e(TAG, "【SendVoice】出错了。", e);
            }
        } else {
            // A null file name fails at once, without touching the file system.
            Log.d(TAG, "【SendVoice】要上传的语音留言文件名居然是null!");
            if (result != null) {
                // 通知发送结果（失败）
                result.processFaild();
            }
        }
    }

}
