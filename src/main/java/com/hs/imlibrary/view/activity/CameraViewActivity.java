/*
 * Hosts a camera view that can take a photo or record a video, and sends the result into the chat
 * named by the friendUID, usedFor and tempName intent extras that initData reads. A photo is saved
 * to storage, handed to ImageUpdataHelp.sendImage, and then the activity closes. A video takes a
 * longer path: a thumbnail is extracted and saved, then shrunk and renamed through an Observer
 * that stores the new name in processedFileName. That thumbnail is uploaded by an ImageUploadAsync
 * task, and the video file itself is sent by SendFileProcessor. Both capture paths and the left
 * button end with finish().
 */
package com.hs.imlibrary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Helper.BBSChatHelper;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.cameralibrary.JCameraView;
import com.hs.imlibrary.cameralibrary.listener.ClickListener;
import com.hs.imlibrary.cameralibrary.listener.ErrorListener;
import com.hs.imlibrary.cameralibrary.listener.JCameraListener;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.FirstThumbnailUtils;
import com.hs.imlibrary.util.ImageUpdataHelp;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.PhotoBitmapUtils;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.bigfile.SendFileProcessor;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

public class CameraViewActivity extends BaseActivity {
    private JCameraView mJcameraView;
    private String friendUID;
    /**
     * Only "0", "1" and "2" are matched in ImageUpdata, where they pick ChatHelper, TChatHelper or
     * BBSChatHelper; the raw string is also passed to the upload and send helpers.
     */
    private String usedFor;//类别，0，1，2
    private String tempName;
    /**
     * Holds the last recorded video path, which beforeSend checks.
     */
    private String filePath;
    private String TAG = "CameraViewActivity";
    /**
     * Written only by the Observer in recordSuccess; the upload, SendFileProcessor, uploadVideoThu
     * and ImageUpdata all read this same value.
     */
    private String processedFileName;

    @Override
    public void initView() {
        setContentView(R.layout.activity_cameraview);
        mJcameraView = findViewById(R.id.JcameraView);
        initPhone();
    }

    private void initPhone() {
        //设置拍照和录像都可用
        mJcameraView.setFeatures(259);
        //设置视频保存路径
        mJcameraView.setSaveVideoPath(this.getFilesDir() + "/HuaShiIM/" + "JCamera");
        //创建监听回调
        mJcameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                Log.d("imageview", "打开camera失败回调");
                Toast.makeText(CameraViewActivity.this, "打开Camera失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void AudioPermissionError() {
                Log.d("imageview", "没有录制视频的权限");
                Toast.makeText(CameraViewActivity.this, "没有录制视频的权限", Toast.LENGTH_SHORT).show();
            }
        });
        //创建监听回调
        mJcameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                LogUtil.d("imageview", "照片返回的bitmap = " + bitmap);
                //保存到本地
                String path = PhotoBitmapUtils.savePhotoToSD(bitmap, CameraViewActivity.this);
                LogUtil.d("imageView", path);
                // The saved path is sent with routing 0, friendUID as the receiver and usedFor as
                // the category; finish() follows at once.
                ImageUpdataHelp.sendImage(CameraViewActivity.this, 0, path, friendUID, usedFor);
                finish();

            }

            @Override
            public void recordSuccess(String url, Bitmap bitmap) {
                //获取视频路径
                LogUtil.d("imageview", "视屏返回的路径：" + url);
                // Kept in the field so beforeSend can check this same file later.
                filePath = url;
                if (!TextUtils.isEmpty(url)) {

                    String localId = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    // Extracts a 500×800 MINI_KIND frame from the recorded video as its thumbnail.
                    Bitmap rightbitmap = FirstThumbnailUtils.getVideoThumbnail(url, 500, 800, MediaStore.Images.Thumbnails.MINI_KIND);
                    FirstThumbnailUtils.bitmap2File(rightbitmap, localId + "_" + timeStamp);


                    FirstThumbnailUtils.getVideoDuration(url);

                    // 将bitmap保存成文件
                    String rightpathName = PhotoBitmapUtils.savePhotoToSD(rightbitmap, CameraViewActivity.this);
                    // The returned flag decides whether the upload and send run; the Observer gets
                    // the renamed file name as its String argument.
                    boolean flage = ImageUpdataHelp.decreaseAndRenameSize(CameraViewActivity.this, 0, rightpathName, BitmapFactory.decodeFile(rightpathName), 75, new Observer() {
                        @Override
                        public void update(final Observable o, final Object arg) {
                            processedFileName = (String) arg;
                        }
                    });
                    // processedFileName is read right after the call, so the code relies on the
                    // Observer having stored it by then.
                    LogUtil.d("fileName", processedFileName);
                        if (flage) {
                            // Builds the full path from the send-picture directory, which already
                            // ends in a slash, plus the processed name.
                            File imageFile = new File(SendImageHelper.getSendPicSavedDirHasSlash(CameraViewActivity.this) + processedFileName);

                            // execute starts the upload in the background and returns at once; its
                            // success and failure hooks take no action here.
                            new SendImageHelper.ImageUploadAsync(CameraViewActivity.this) {
                                @Override
                                protected void afterSucess() {
                                }

                                @Override
                                protected void afterFaild() {
                                }
                            }.execute(processedFileName, usedFor, imageFile.getAbsolutePath(), ConfigDefine.MSG$IMG_UPLOAD_CONTROLLER_URL_ROOT);

                            SendImageHelper.processVideoImageUpload(CameraViewActivity.this, localId + "_" + timeStamp + ".jpg", true);
                            // Sends the video at filePath, passing along the processed thumbnail
                            // name and tempName from the intent.
                            new SendFileProcessor(CameraViewActivity.this, usedFor,
                                    friendUID, filePath,
                                    processedFileName, tempName
                            ).doSend();
                        } else {
                            // When resizing fails, neither the upload nor the send runs; only this
                            // toast appears.
                            ToastUitl.showShort("上传视频缩略图失败");

                        }

                } else {
                    ToastUitl.showShort("获取视频失败，请重试");

                }
                // Reached on every branch, so the activity closes whether or not the send started.
                finish();
            }
        });
        mJcameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                CameraViewActivity.this.finish();
            }
        });
    }


    /**
     * 返回处理后的视频缩略图文件名
     */
    private String uploadVideoThu(Context context, int hs_chat_routing, String mImageDataSrc, String mExData1, String mExData2) {
        // Returns whatever the Observer last stored; the arguments do not change the result.
        return processedFileName;
    }


    /**
     * 图片通知更新
     */
    public void ImageUpdata() {
        // A new fingerprint is made for each call; a usedFor value other than "0", "1" or "2",
        // including null, adds no message.
        String fingerPrint = Protocal.genFingerPrint();
        if ("0".equals(usedFor)) {
            ChatHelper.addMsgItemToChat_TO_IMAGE(CameraViewActivity.this, friendUID, processedFileName, fingerPrint);

        } else if ("1".equals(usedFor)) {
            TChatHelper.addMsgItemToChat_TO_IMAGE(CameraViewActivity.this, friendUID, processedFileName, fingerPrint);

        } else if ("2".equals(usedFor)) {
            BBSChatHelper.addMsgItemToChat_TO_IMAGE(CameraViewActivity.this, friendUID, processedFileName, fingerPrint);

        }
    }

    @Override
    public void initData() {
        Intent mIntent = getIntent();
        friendUID = mIntent.getStringExtra("friendUID");
        usedFor = mIntent.getStringExtra("usedFor");
        tempName = mIntent.getStringExtra("tempName");

    }

    @Override
    public void initListener() {

    }


    /**
     * Runs ImageUpdataHelp.sendImage with routing 0 on a background thread; the execute params are
     * ignored and the result is always null.
     */
    class sendImageTask extends AsyncTask {
        private Context mContext;
        private String mImageDataSrc;
        private String mExData1;
        private String mExData2;

        private sendImageTask(Context mContext, String mImageDataSrc, String mExData1, String mExData2) {
            this.mContext = mContext;
            this.mImageDataSrc = mImageDataSrc;
            this.mExData1 = mExData1;
            this.mExData2 = mExData2;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            ImageUpdataHelp.sendImage(mContext, 0, mImageDataSrc, mExData1, mExData2);
            return null;
        }
    }

    /**
     * 在发送之前，本地各项基础数据检查
     *
     * @return
     */
    public boolean beforeSend() {
        // Starts true and turns false at the first failing check, so only one toast is shown.
        boolean checkResult = true;
        try {
            // 文件可以发送之前的最后检查：文件是否存在？！
            File file = filePath == null ? null : new File(filePath);
            if (file == null || !file.exists()) {
                Log.w(TAG, "【SendFile】要发送的文件" + filePath + "不存在，本地发送没有继续！");
                ToastUitl.showShort("文件不存在，发送已被取消！");
                // 本次文件发送不能继续
                checkResult = false;
            }
            // 文件可以发送之前的最后检查：是否是文件夹？！
            else if (file.isDirectory()) {
                Log.w(TAG, "【SendFile】要发送的" + filePath + "不是文件，本地发送没有继续！");
                ToastUitl.showShort("不是文件，发送已被取消！");
                // 本次文件发送不能继续
                checkResult = false;
            }
            // 文件可以发送之前的最后检查：大小是否越界？！
            else if (file.length() > 26214400L || file.length() <= 0) {
                Log.w(TAG, "【SendFile】要发送的文件" + filePath + "大小非法，(MAX=26214400字节)，本地发送没有继续！");
                ToastUitl.showShort("文件过大，当前允许最大发送" + CommonUtils.getConvenientFileSize(26214400.0, 0) + "的文件，本次发送已取消！");
                // 本次文件发送不能继续
                checkResult = false;
            }
        } catch (Exception e) {
            // Any exception during the checks also makes the result false.
            Log.e(TAG, "【SendFile】文件发送前的检查过程中出错了！", e);
            ToastUitl.showShort("文件发送失败，请重试！");
            checkResult = false;
        }
        return checkResult;
    }
}
