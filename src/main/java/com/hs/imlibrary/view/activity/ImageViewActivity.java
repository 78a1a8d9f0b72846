/*
 * Shows one chat image full screen and, in send mode, lets the user send it. initDataFromIntent
 * unpacks a positional parameter list into the image type, the source and six extra strings.
 * initData uses the second extra to choose between view-only mode and send mode, then loads the
 * image from a file path with BitmapFactory or from a URL with Glide. The send button copies the
 * source file to a fixed temporary file, whose path comes from getTempImageFileLocation, and
 * passes that copy with the first two extras to ImageUpdataHelp.sendImage.
 */
package com.hs.imlibrary.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selsatec.android.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.util.ImageUpdataHelp;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.vv.utils.FileHelper;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class ImageViewActivity extends BaseActivity {
    private static final String TAG = "huashi";

    public static final String USED_FOR_GROUP$CHAT = "2";
    //好友聊天
    public static final String USED_FOR_LOVER$CHAT = "0";
    // 临时聊天
    public static final String USED_FOR_TEMP$CHAT = "1";




    /** 支持的图片传过来的类型 */
    public interface ImageDataType
    {
        /**
         * Possible values of mImageDataType, read from the intent; each one selects a loading
         * branch in initData.
         */
        int FILE_PATH = 0;// 图片来源本地存储
        int URI = 1;// URI
        int URL = 2;// URL
    }

    /**
     * Defaults that hold until initDataFromIntent overwrites them; mImageDataSrc is used as a file
     * path both for display and for the copy made on send.
     */
    protected int mImageDataType = ImageDataType.FILE_PATH;
    protected String mImageDataSrc = null;
    protected String mExData1;
    protected String mExData2;
    protected String mExData3;
    protected String mExData4;
    protected String mExData5;
    protected String mExData6;
    // 图片的请求大小
    private int mRequestWidth = 648;
    /**
     * Stays 648 by 864 unless the intent supplies a positive width and a positive height together.
     */
    private int mRequestHeight = 864;

    private ImageView img_back;
    private TextView tv_title;
    private Bitmap bitmap;
    private PhotoView img_photo;
    private LinearLayout ll_bottom;
    private Button but_send;

    /**
     * Cached by getTempImageFileLocation after the first call that builds it; stays null if
     * building the path threw.
     */
    private String tempImageFileLocation = null;
    @Override
    public void initView() {
        setContentView(R.layout.activity_image);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        img_photo = findViewById(R.id.img_photo);
        ll_bottom = findViewById(R.id.ll_bottom);
        but_send = findViewById(R.id.but_send);
    }

    @Override
    public void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        but_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image is sent only if the copy succeeded; if the copy throws, the error is
                // logged and the screen stays open.
                boolean isCopy = false;
                // The temporary file always has the same name, so each send overwrites the copy
                // left by the previous send.
                String fileTemp = getTempImageFileLocation(ImageViewActivity.this);
                File copy = new File(fileTemp);
                try {
                    isCopy = FileHelper.copyFile(new File(mImageDataSrc), copy);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                if(isCopy){
                    //发送信息
                    ImageUpdataHelp.sendImage(ImageViewActivity.this,0,copy.getAbsolutePath(),mExData1,mExData2);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        initDataFromIntent();
        // An empty or "-1" second extra means view-only mode: the title is set and the bottom bar
        // is hidden.
        if (TextUtils.isEmpty(mExData2)||"-1".equals(mExData2)){
            tv_title.setText("查看图片");
            ll_bottom.setVisibility(View.GONE);
        }
        try {
            switch (mImageDataType) {
                case ImageDataType.FILE_PATH:
                    // Decodes the whole file at full size on the main thread; a too-large image
                    // raises OutOfMemoryError, which is caught below and leaves the view without
                    // an image.
                    bitmap = BitmapFactory.decodeFile(mImageDataSrc);
                    LogUtil.d("test==",mImageDataSrc);
                    img_photo.setImageBitmap(bitmap);
                    break;
                case ImageDataType.URI:
                    break;
                case ImageDataType.URL:
                    // Glide loads asynchronously into the PhotoView, so this branch returns before
                    // the image appears.
                    Glide.with(this).load(mImageDataSrc).into(img_photo);
                    break;
                default:
                    break;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 从intent中读取传递进来的参数
     */
    protected void initDataFromIntent() {
        // Values are read by position, so the order (type, source, width, height, then six extras)
        // must match the list that IntentFactory builds; a value of the wrong type in any slot
        // fails the cast.
        ArrayList params = IntentFactory.parseImageViewActivityIntent(getIntent());
        int i = 0;
        int imageDataType = (Integer) params.get(i++);
        String imageDataSrc = (String) params.get(i++);
        int requestWidth = (Integer) params.get(i++);
        int requestHeight = (Integer) params.get(i++);
        String exData1 = (String) params.get(i++);
        String exData2 = (String) params.get(i++);
        String exData3 = (String) params.get(i++);
        String exData4 = (String) params.get(i++);
        String exData5 = (String) params.get(i++);
        String exData6 = (String) params.get(i++);
        mImageDataType = imageDataType;
        mImageDataSrc = imageDataSrc;
        // Width and height are replaced only as a pair; for example, 0 by 864 keeps the defaults
        // 648 by 864.
        if (requestWidth > 0 && requestHeight > 0) {
            mRequestWidth = requestWidth;
            mRequestHeight = requestHeight;
        }
        mExData1 = exData1;
        mExData2 = exData2;
        mExData3 = exData3;
        mExData4 = exData4;
        mExData5 = exData5;
        mExData6 = exData6;

        LogUtil.e(TAG,"图片的地址"+mImageDataSrc);
    }

    /**
     *
     * 得到是本地用户的临时发送图片存储路径
     */
    private String getTempImageFileLocation(Context context) {
        try {
            // The path is built only once per activity, and later calls return the cached string;
            // the directory is created on first use if it is missing.
            if (tempImageFileLocation == null) {
                String saveDir = SendImageHelper.getSendPicSavedDir(context);
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Gives the send-picture directory followed by /local_sendpic_temp.jpg.
                tempImageFileLocation = dir.getAbsolutePath() + "/"
                        + "local_sendpic_temp.jpg";
            }
        } catch (Exception e) {
            Log.e(TAG,
                    "【SendPic】读取本地用户的发送图片临时存储路径时出错了，" + e.getMessage(), e);
        }

        Log.d(TAG, "【SendPic】正在获取本地用户的发送图片临时存储路径："
                + tempImageFileLocation);

        return tempImageFileLocation;
    }

}
