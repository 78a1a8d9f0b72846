/*
 * Prepares a picked image for sending in chat. It decodes the file, re-encodes it at quality 75
 * over the same path, renames it after the MD5 of the saved bytes, and then records an outgoing
 * image message through one of three helpers chosen by chatType. sendImage drives the flow, and
 * decreaseAndRenameSize saves the image and calls renameUseMD5. renameUseMD5 reports the new name
 * back through an Observer, which sendImage stores in the static processedFileName before using
 * it. When decreaseAndRenameSize returns false, no message is added and a toast reports that
 * compression failed.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.hs.imlibrary.Helper.BitmapHelper;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.vv.utils.FileHelper;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

public class ImageUpdataHelp {
    private static String TAG = "ImageUpdataHelp";
    /** 发送图片时使用的压缩质量 **/
    private static final int COMPRESS_QUALITY = 75;
    /**
     * Written by the observer during sendImage's call to decreaseAndRenameSize and read right
     * after it. Because it is static, it keeps the previous send's name until it is overwritten.
     */
    private static String processedFileName = null;

    public static void sendImage(Context mContext, int type, String path,String myUidSession,String chatType) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The observer runs synchronously inside renameUseMD5, so processedFileName already holds
        // the new name by the time sendOK is checked.
        boolean sendOK = decreaseAndRenameSize(mContext, type, path,bitmap, COMPRESS_QUALITY, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                processedFileName = (String)arg;
            }
        });
        if (sendOK) {
            // A new fingerprint is generated for each send and stored with the message.
            String pFingerPrint = Protocal.genFingerPrint();
            // chatType "0", "1" and "2" select ChatHelper, TChatHelper and GChatDataHelper. Any
            // other value adds no message but does not reach the failure toast either.
            if ("0".equals(chatType)) {
                Log.e("demo", "重命名后文件名： " + processedFileName);
                //消息存入数据库
                ChatHelper.addMsgItemToChat_TO_IMAGE(mContext,myUidSession ,processedFileName, pFingerPrint);
            }else if("1".equals(chatType)){
                TChatHelper.addMsgItemToChat_TO_IMAGE(mContext,myUidSession ,processedFileName, pFingerPrint);
            }else if("2".equals(chatType)){
                GChatDataHelper.addMsgItemToChat_TO_IMAGE(mContext,myUidSession ,processedFileName, pFingerPrint);
            }

        } else {
            ToastUitl.showLong(R.string.chat_sendpic_preview_and_send_compressfailed);
        }
    }

    /**
     * 按给定质量压缩图片并保存到指定路径，之后将压缩后的图片重命名为一个唯一的名字。
     *
     * @param mContext
     * @param bitmap
     * @return true表示OK，否则表示失败
     * @see #renameUseMD5(Context, File, Observer)
     */
    public static boolean decreaseAndRenameSize(Context mContext, int type, String path, Bitmap bitmap,int compressQuality, Observer observer) {
        // Stays false unless both the save and the rename succeed. A null bitmap, for example when
        // decodeFile could not read path, returns false at once.
        boolean decreaseOK = false;
        if (null == bitmap) {
            return decreaseOK;
        }
        File savedPath = null;
        try {
            // Only type 0 is handled: the compressed image is written back to the source path.
            // Other types log the value and leave savedPath null.
            if(type == 0){
                savedPath = new File(path);
            }else{
                LogUtil.e("无效的imageDataType="+type);
            }
            if (null != savedPath) {
                // 保存到特定位置吧
                boolean sendPicOK = BitmapHelper.saveBitmapToFile(bitmap, compressQuality, savedPath);
                // 压缩后的文件保存成功
                if (sendPicOK) {
                    LogUtil.e("【SendPic】质量压缩完成，压缩质量为：" + compressQuality + ", " + "临时文件保存路径是："
                            + savedPath);

                    // 临时图片保存成功后，就把这个图片重命名吧
                    if (renameUseMD5(mContext, savedPath, observer)) {
                        LogUtil.e("【SendPic】要发送的图片重命名完成.");
                        decreaseOK = true;
                    } else {
                        LogUtil.e("【SendPic】要发送的图片重命名失败！");
                    }
                } else {
                    LogUtil.e("【SendPic】质量压缩失败！！！压缩质量为：" + compressQuality + ", " + "将要保存路径是："
                            + savedPath);
                }
            } else {
                LogUtil.e("【SendPic】质量压缩时，压缩完成后将要保存的路径居然是null ？！savedPath=" + savedPath);
            }
        } catch (Exception e) {
            // Exceptions from saving or renaming are logged and reported as false rather than
            // propagated to sendImage.
            LogUtil.e("【SendPic】降低图片质量的过程中出错了！", e);
        }

        return decreaseOK;
    }

    /**
     * 根据传递过来的文件的MD5值来命名图片文件名。
     *
     * @param tempFile 要重命名的临时文件，将对此文件计算MD5码
     * @return true表示重命名成功
     * @see #decreaseAndRenameSize(Context, int, String, Bitmap, int, Observer)
     */
    private static boolean renameUseMD5(Context mContext, File tempFile, Observer observer) {
        // The whole saved file is read into memory to hash it, so a large image can raise
        // OutOfMemoryError, which is caught below and shown to the user.
        boolean isOK = false;

        byte[] bytes = null;

        try {
            bytes = FileHelper.readFileWithBytes(tempFile);
            if (bytes == null) {
                return isOK;
            }
            // ok，读取出来了
            String md5 = getTempFileMD5(bytes);
            if (md5 == null) {
                return isOK;
            }


            // The name is built from the hash, so identical image bytes map to the same file name
            // in the same directory.
            String newFileName = SendImageHelper.constructImageFileName(md5);

            File realFile = null;
            try {
                realFile = new File(tempFile.getParent() + "/" + newFileName);
                // 执行改名动作
                if (!tempFile.renameTo(realFile)) {
                    return isOK;
                }
                if (null != observer) {
                    // 回传新文件名
                    observer.update(null, realFile.getName());
                }
                isOK = true;
            } catch (Exception e) {
                Log.e(TAG, "【SendPic】将临时文件" + tempFile + "重命名失败了，上传将不能继续！", e);
                try {
                    // 删除这个文件，省的它占用资源
                    realFile.delete();
                } catch (Exception e2) {
                }
            }
        } catch (OutOfMemoryError oom) {
            // 提示用户内存不足
            ToastUitl.showLong(mContext.getString(R.string.chat_sendpic_preview_and_send_oom));
            Log.e(TAG, "【SendPic】将图片文件数据读取到内存时内存溢出了，上传没有继续！", oom);
        } catch (Exception e) {
            Log.e(TAG, "【SendPic】尝试将图片临时文件数据读取出来时出错了，" + e.getMessage() + "，上传将不能继续！", e);
        }

        return isOK;
    }

    /**
     * 获取对一个文件的MD5码.
     *
     * @param b 文件内容
     * @return 返回此文件的MD5码，返回null 表示失败！
     */
    private static String getTempFileMD5(byte[] b) {
        // Returns null instead of throwing, so renameUseMD5 can stop on a null check.
        String finalMD5 = null;
        try {
            finalMD5 = FileHelper.getFileMD5(b);
        } catch (Exception e) {
            Log.e(TAG, "【SendPic】计算MD5码时出错了，" + e.getMessage(), e);
        }
        return finalMD5;
    }
}
