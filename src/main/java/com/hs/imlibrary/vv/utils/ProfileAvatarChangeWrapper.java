/*
 * Recompresses a picked or cropped local image and uploads it as the local user's avatar.
 * processAvatarUpload decodes the image Uri into a Bitmap, re-saves it over a fixed temp file in
 * the avatar directory, rejects results above 2097152 bytes, then reads the bytes back and takes
 * their MD5. The MD5 and the user's uid give the cached file name, and both are handed to an
 * AvatarUploadAsync task. On success the task callback updates the user record and turns the temp
 * file into the new cached avatar. The temp path is worked out lazily and kept in a field, so
 * every step uses the same file.
 */
package com.hs.imlibrary.vv.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Helper.BitmapHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.util.ToastUitl;

import java.io.File;

/**
 * 【通用模块】用户头像更换和上传模块包装器。
 *
 */
public class ProfileAvatarChangeWrapper {
    private static final String TAG = "ProfileAvatarChangeWrapper";

    /** 保存、压缩和得到的用户头像大小 */
    private static final int AVATAR_SIZE = 640;

    /** 本地存储时正在裁剪的头像文件存放路径 */
    private String __tempImageFileLocation = null;

    private Activity parentActivity = null;
    private View parentViewForShow = null;

    private static final int TAKE_BIG_PICTURE = 991;
    private static final int CROP_BIG_PICTURE = 993;
    private static final int CHOOSE_BIG_PICTURE2 = 996;
    private static final String HINT_FOR_SDCARD_ERROR = "Your sdcard has problems, please try again!";

    /**
     * Only stores the activity and view and then runs the two init hooks, whose bodies are empty
     * here.
     */
    public ProfileAvatarChangeWrapper(Activity parentActivity, View parentViewIn)
    {
        this.parentActivity = parentActivity;
        this.parentViewForShow = parentViewIn;

        // init views
        initViews();
        // init listeners
        initListeners();
    }




    /**
     * 将本地用户头像文件上传到服务器。
     *
     * @param tempImageFile 本地头像图片的Uri
     */
    private void processAvatarUpload(Uri tempImageFile)
    {
        // 将本地头像文件转成Bitmap对象
        Bitmap bmp = null;
        // Decoding a full-size photo can exhaust the heap, so OutOfMemoryError is caught as well.
        // After it, bmp is null, so the check below also runs and a second failure toast follows
        // the first.
        try
        {
            bmp = BitmapHelper.decodeUriAsBitmap(this.parentActivity, tempImageFile);
        }
        catch(OutOfMemoryError oom)
        {
            ToastUitl.showLong(this.parentActivity.getString(R.string.user_info_avatar_upload_faild3));
            Log.e(TAG, "【ChangeAvatar】将头像文件数据decodeUriAsBitmap到内存时内存溢出了，上传没有继续！", oom);
            bmp = null;
        }

        if (bmp == null) {
            ToastUitl.showLong(this.parentActivity.getString(R.string.user_info_avatar_upload_faild1));
            return;
        }

        // 尝试压缩得到的头像
        File fileOfTempAvatar = new File(getTempImageFileLocation());
        if (bmp != null)
        {
            // A failed compression is only logged. The size check and upload then read whatever
            // the temp file already holds.
            try
            {
                // 保存到本地（O(∩_∩)O~，其实是进行了压缩）
                BitmapHelper.saveBitmapToFile(bmp, 75, fileOfTempAvatar);
                Log.d(TAG, "【ChangeAvatar】尝试压缩本地用户头像临时文件已成功完成.");
            }
            catch (Exception e)
            {
                Log.e(TAG, "【ChangeAvatar】要更新的本地用户头像在尝试压缩临时文件时出错了，"+e.getMessage()+"，压缩将不能继续，但不影响继续上传处理！", e);
            }
        }

        // 上传头像到用户头像服务器
        byte[] avatarBytes = null;
        // The limit is tested after recompression, so a large source image that compresses to
        // 2097152 bytes (2 × 1024 × 1024) or less still passes.
        try
        {
            // 本地文件不能过大，2M以上不行
            if(fileOfTempAvatar.length() > 2097152L)
            {
                ToastUitl.showLong(this.parentActivity.getString(R.string.user_info_avatar_upload_faild2));
                Log.e(TAG, "【ChangeAvatar】要上传的用户头像文件大小大于2097152字节，上传没有继续！");
                return;
            }
            // 从本地读取文件字节数据
            avatarBytes = FileHelper.readFileWithBytes(fileOfTempAvatar);
        }
        catch(OutOfMemoryError oom)
        {
            ToastUitl.showLong(this.parentActivity.getString(R.string.user_info_avatar_upload_faild3));
            Log.e(TAG, "【ChangeAvatar】将头像文件数据读取到内存时内存溢出了，上传没有继续！", oom);
        }
        catch(Exception e)
        {
            Log.e(TAG, "【ChangeAvatar】尝试将本地头像临时文件数据读取出来时出错了，"+e.getMessage()+"，上传将不能继续！", e);
        }

        // Both catch blocks leave avatarBytes null, so any read failure stops here. Only an
        // OutOfMemoryError shows the user a message.
        if(avatarBytes == null)
            return;

        // 获得文件MD5码，用于生成缓存文件名
        String fileMd5 = getTempFileMD5(avatarBytes);

        RosterElementEntity localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();

        System.out.println("【ChangeAvatar】========================fileMd5=" + fileMd5
                +", fileLength=" +avatarBytes.length
        );

        // If the MD5 failed or no local user is available, nothing is uploaded and no message is
        // shown.
        if(fileMd5 != null && localUser != null)
        {
            final RosterElementEntity _tmpUser = localUser;
            // The cached name depends on the content's MD5, so a changed image gets a different
            // file name from the old one.
            final String fileNameUsedMd5 = AvatarHelper.getUserCachedAvatarFileName(localUser.getUser_uid(), fileMd5);
            AvatarHelper.AvatarUploadAsync aua = new AvatarHelper.AvatarUploadAsync(this.parentActivity)
            {
                @Override
                protected void afterSucess(Bitmap newAvatarBmp)
                {
                    // The in-memory user record is updated first, so it points at the new name
                    // even if the file steps below throw.
                    _tmpUser.setUserAvatarFileName(fileNameUsedMd5);
                    //==================【关键点】替换配置内容
                    try
                    {
                        // 确保本地临时头像文件存在
                        if(fileOfTempAvatar != null && fileOfTempAvatar.exists())
                        {
                            //#########1、删除原来的本地缓存文件
                            AvatarHelper.deleteUserAvatar(ProfileAvatarChangeWrapper.this.parentActivity, _tmpUser.getUser_uid(), null);

                            //#########2、拷贝临时文件到本地文件夹重另存并改成MD5后的新文件名
                            FileHelper.copyFile(fileOfTempAvatar,
                                    new File(fileOfTempAvatar.getParent() + "/" + fileNameUsedMd5));

                            //#########3、最后删除临时文件
                            FileHelper.deleteFile(getTempImageFileLocation());
                        }
                    }
                    catch(Exception e)
                    {
                        Log.e(TAG, "【ChangeAvatar】成功上传本地用户头像后，转换本地缓存文件时出错了，" + e.getMessage(), e);
                    }
                }

                @Override
                protected void afterFaild(){
                    // On failure the temp file and the user record are left unchanged.
                    ToastUitl.showLong(ProfileAvatarChangeWrapper.this.parentActivity.getString(R.string.user_info_avatar_upload_faild4));
                }
            };
            // The temp path, the MD5-based name, the upload root and the uid go in as strings,
            // followed by the decoded bitmap and the raw bytes read above.
            aua.execute(getTempImageFileLocation(), fileNameUsedMd5, ConfigDefine.AVATAR_UPLOAD_CONTROLLER_URL_ROOT,
                    localUser.getUser_uid(), bmp, avatarBytes);
        }
    }


    /**
     * 获取本地用户头像图像临时处理文件所在位置的Uri。
     *
     * @return 临时文件的file://形式Uri，位置不可用时返回null
     * @see AvatarHelper#getUserAvatarSavedDir(android.content.Context)
     */
    private Uri getTempImageFileUri()
    {
        String loc = this.getTempImageFileLocation();
        // Returns null when no temp location could be resolved, for example when looking up the
        // avatar directory threw.
        return loc!=null?Uri.parse("file://"+loc):null;
    }

    /**
     * 获取本地用户头像图像临时处理时所在位置，格式：头像存储目录/local_avatar_temp.jpg
     *
     * @return 本地用户头像图像临时处理时所在位置
     */
    private String getTempImageFileLocation()
    {
        try
        {
            // Worked out once per instance. Later calls reuse the cached path without checking
            // that the directory still exists.
            if (this.__tempImageFileLocation == null)
            {
                String _dir = AvatarHelper.getUserAvatarSavedDir(this.parentActivity);
                File temp = new File(_dir);
                // Creates the avatar directory on first use, so that later writes to the temp file
                // have a parent.
                if (!temp.exists())
                    temp.mkdirs();

                this.__tempImageFileLocation = temp.getAbsolutePath() + "/" + "local_avatar_temp.jpg";
            }
        }
        catch (Exception e)
        {
            // When an exception occurs the field stays null, so the next call tries the lookup
            // again.
            Log.e(TAG, "【ChangeAvatar】读取本地用户的头像临时存储路径时出错了，" + e.getMessage(), e);
        }
        Log.d(TAG, "【ChangeAvatar】正在获取本地用户的头像临时存储路径："+this.__tempImageFileLocation);
        return this.__tempImageFileLocation;
    }

    /**
     * 计算指定文件数据的MD5码。
     *
     * @param fileBytes 文件字节数据
     * @return 文件MD5码字符串，计算失败时返回null
     */
    private String getTempFileMD5(byte[] fileBytes)
    {
        String fileMd5 = null;
        try
        {
            // Hashes the bytes already in memory rather than reading the file again, so the name
            // matches exactly what is uploaded.
            fileMd5 = FileHelper.getFileMD5(fileBytes);
        }
        catch(Exception e)
        {
            Log.w(TAG, "【ChangeAvatar】计算MD5码时出错了，" + e.getMessage(), e);
        }

        // Null here makes processAvatarUpload skip the upload.
        return fileMd5;
    }






    /**
     * 给各view绑定事件监听器的初始化工作。
     */
    private void initListeners()
    {

    }

    /**
     * 初始化　对话框view.
     */
    private void initViews()
    {
    }
}
