/*
 * Shows a list of chat messages as full-screen pages, an image or a video on each, opened at a
 * chosen index. startActivity stores the list and its options in static fields, and onCreate reads
 * them when it builds the pager. The adapter inflates a photo or video layout per page and caches
 * it in a three-slot array. onPageSelected takes the cached view and calls preview, which hands
 * the page to previewImage or previewVideo. A video plays from a local path or is fetched by the
 * shared BigFileDownloadManager, whose observer plays the finished file. An image loads from a
 * local full file, a local thumbnail or its URL, and offers save and forward actions on the page
 * in viewPagerPosition.
 */
package com.hs.imlibrary.view.activity.priview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.chat.utils.CustomPopWindow;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.CustomPagerAdapter;
import com.hs.imlibrary.util.CustomViewPager;
import com.hs.imlibrary.util.DownloadUtil;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.SaveImageAsyncTack;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.util.bigfile.BigFileDownloadManager;
import com.hs.imlibrary.view.activity.MoreImageActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.PlayerVideoController;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MMPreviewActivity extends Activity {

    private static final String TAG = "MMPreviewActivity";
    /**
     * Set by startActivity before launch, since the Intent carries no extras. The adapter counts
     * zero pages while it is null.
     */
    private static List<UiMessage> messages;
    private static String friendUID;
    /**
     * Passed unchanged to MoreImageActivity as the "type" extra.
     */
    private static int type;
    private static String gidFromIntent;
    private PhotoView photoView;
    /**
     * Index the caller asked to open at. previewVideo compares it with viewPagerPosition to find
     * the opening page.
     */
    private static int currentPosition = -1;
    private UiMessage message;
    /**
     * Set true by each startActivity call and cleared by the first playVideo call that starts
     * playback, so only one video per launch starts by itself.
     */
    private static boolean isFisrtPlay;
    /**
     * Three slots keyed by position % 3. For example, pages 1 and 4 share slot 1, and the slot
     * holds whichever of them was instantiated last.
     */
    private SparseArray<View> views;
    /**
     * Last selected page, written by onPageSelected. Saving, forwarding and the save menu read the
     * message at this index, not the message of the view they were built on.
     */
    private static int viewPagerPosition = -1;

    private Bitmap mBmOriginalForView;
    private Button mBtnSavePicToGalery;
    private TextView mTvHighPic;
    private CustomPopWindow mCustomPopWindow;
    /**
     * When true, instantiateItem previews every page as it builds it. It is set only when the
     * screen opens at an index other than 0.
     */
    private boolean pendingPreviewInitialMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mm_preview);
        views = new SparseArray<>(3);
        CustomViewPager pager = (CustomViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(0);
        pager.addOnPageChangeListener(pageChangeListener);
        // A post defers the call to a later turn of the main loop, after the adapter has had a
        // chance to build page 0 into views. onPageSelected returns early while that slot is still
        // empty.
        if(currentPosition == 0){
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageSelected(0);
                }
            });
        }else {
            // Together with the flag, this lets the opening page be previewed when it is
            // instantiated, without waiting for a selection event.
            pager.setCurrentItem(currentPosition);
            pendingPreviewInitialMedia = true;
        }
    }

    /**
     * Message types 4 and 5 are images. Every other type, including unknown ones, goes to the
     * video path.
     */
    private void preview(View view, UiMessage message) {
        // 非图片类型（4、5）的消息按视频处理
        if (message.getType() != 4 && message.getType() != 5) {
            previewVideo(view, message);
        } else {
            previewImage(view, message);
        }
    }

    /**
     * Handler message codes: progress with an Integer percent in obj, done with the saved path
     * String in obj, and failure with no obj.
     */
    private final int LOAD_ING = 10000;
    private final int LOAD_FINISH = 10001;
    private final int LOAD_FALL = 10002;

    /**
     * 播放视频的逻辑
     *
     * @param view
     * @param message
     */
    private void previewVideo(View view, UiMessage message) {
        // The download-or-play-local branch applies only to the page the activity was opened on,
        // and only while isFisrtPlay is still set. Other pages play the message's path or the
        // JCamera copy; the selected page downloads into JCamera when that copy is missing.
        if (isFisrtPlay && currentPosition == viewPagerPosition) {
            // The local copy is looked up as JCamera under the app's files directory plus the
            // message's file name.
            String fileName = message.getFileMeta().getFileName();
            String path = getFilesDir() + "/HuaShiIM/JCamera/";
            File file = new File(path, fileName);
            if (file.exists()) {
                playVideo(view, path + fileName, message);
            } else {
                clickPlayVideo(view,message);
            }
        } else {
            // Looked up only in this branch. On the opening page the button keeps no listener from
            // this method.
            mBtnSavePicToGalery = (Button) view.findViewById(R.id.common_image_view_saveToGaleryBtn);
            if(TextUtils.isEmpty(message.fileMeta.getFilePath())){
                if (new File(getFilesDir() + "/HuaShiIM/JCamera/", message.fileMeta.getFileName()).exists()
                        || messages.indexOf(message) != viewPagerPosition) {
                    playVideo(view, getFilesDir() + "/HuaShiIM/JCamera/" + message.fileMeta.getFileName(), message);
                } else {
                    clickPlayVideo(view, message);
                }
            }else {
                playVideo(view, message.fileMeta.getFilePath(), message);
            }
            mBtnSavePicToGalery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the JCamera copy by file name, even when the page played from
                    // getFilePath.
                    new SaveImageAsyncTack(MMPreviewActivity.this, getFilesDir() + "/HuaShiIM/JCamera/", message.getFileMeta().getFileName()).execute();

                }
            });
        }
    }

    private void clickPlayVideo(View clickV,UiMessage message){
        // Any exception in here, one from a null FileMeta included, is only logged, and the page
        // stays without playback.
        try{
            FileMeta entity = message.getFileMeta();
            //获取参数
            //视频名称
            String fileName = entity.getFileName();
            String fileMd5 =  entity.getFileMd5();
            long fileLenght = entity.getFileLength();
            String fileImgUrl = entity.getFileImagePath();
            //视频下载目录
            String path = getFilesDir()+"/HuaShiIM/JCamera/";

            if(entity != null){
                ProgressBar pbLoading = (ProgressBar)clickV.findViewById(R.id.loading);
                pbLoading.setVisibility( View.VISIBLE);

                Log.e(TAG, ">>>>>>>> 【!】" + "fileName=" + fileName + ",filePath=" + path + ",fileImageUrl=" + fileImgUrl);
                BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;

                // The manager runs one task at a time, identified by MD5, so its status describes
                // only that file.
                if(bfdm.isCurrentFile(fileMd5)){
                    // A local file whose size equals the expected length plays at once, whatever
                    // status the manager reports.
                    if(isLocalFileCompelte(path+fileName, fileLenght)){
                        Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=true]initListeners调用中。。");
                        playVideo(clickV,path+fileName,message);
                    }else{
                        Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=false]initListeners调用中。。（bfdm.getFileStatus()=" + bfdm.getFileStatus() + ")");

                        // The manager's status applies only because this file is its current task.
                        // While downloading, this page only takes over the observer, and a paused or
                        // incomplete file resumes.
                        switch(bfdm.getFileStatus()){
                            case FILE_COMPLETE:
                                playVideo(clickV,path+fileName,message);
                                break;
                            case FILE_NOT_COMPLETE:
                                doDownload(clickV, fileMd5, path, fileName, fileLenght,pbLoading);
                                break;
                            case FILE_DOWNLOADING:
                                initObservers(fileMd5, clickV, pbLoading);
                                break;
                            case FILE_DOWNLOAD_PAUSE:
                                doDownload(clickV, fileMd5, path, fileName, fileLenght,pbLoading);
                                break;
                            default:
                                break;
                        }
                    }
                }else{
                    // This file is not the manager's task. A complete local copy plays; otherwise
                    // doDownload starts a task only if the manager is not busy with another file.
                    if(isLocalFileCompelte(path+fileName, fileLenght)){
                        Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户可以直接打开文件，因为文件已就绪。");
                        playVideo(clickV,path+fileName,message);
                    }else{
                        Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户应是点击 doDownload()了");
                        doDownload(clickV, fileMd5, path, fileName, fileLenght,pbLoading);
                    }
                }

            }else{
                //文件不可下载，直接打开
                playVideo(clickV, path+fileName, message);
            }
        }catch (Exception e){
            LogUtil.e(e.toString());
        }
    }

    /**
     * 开始播放
     *
     * @param view
     * @param filePath
     * @param message
     */
    private void playVideo(View view, String filePath, UiMessage message) {
        // Each call gives the player a fresh controller whose cover image is loaded from the
        // message's getImageMp4Url.
        NiceVideoPlayer videoPlayer = (NiceVideoPlayer) view.findViewById(R.id.jcvideoplayer);
        LogUtil.e("播放地址："+filePath);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        videoPlayer.setUp(filePath, null);
        PlayerVideoController controller = new PlayerVideoController(this);
        Glide.with(this).load(message.getImageMp4Url()).into(controller.imageView());
        videoPlayer.setController(controller);
        // Later pages are set up the same way but without a start() call.
        if (isFisrtPlay) {
            videoPlayer.start();
            isFisrtPlay = false;
        }
    }

    /**
     * 保存图片到系统
     *
     * @param messages
     */
    private void saveImageToSystem(List<UiMessage> messages) {
        // The page now shown (set by onPageSelected), which after swiping differs from the index
        // passed to startActivity.
        String intentUrl = messages.get(viewPagerPosition).getImageUrl();
        // No picture of an earlier save is kept for this one.
        mBmOriginalForView = null;
        // A path in the local chat image directory (as ChatListAdapter gives for a local image) is
        // loaded as is. Any other URL must carry the name between "file_name=" and "&need". For
        // example, "...file_name=a.jpg&need=1" gives "a.jpg".
        if (intentUrl.startsWith(SendImageHelper.getSendPicSavedDirHasSlash(this))) {
            try {
                // In this branch the URL is itself a local file path.
                mBmOriginalForView = ToolKits.loadImageFromFile(messages.get(viewPagerPosition).getImageUrl());
            } catch (Exception e1) {
                // On failure the bitmap stays null, and the failure toast below is shown.
                e1.getStackTrace();
            }
        } else {
            //取出file_name
            String fileName = ToolKits.getInsideString(messages.get(viewPagerPosition).getImageUrl(), "file_name=", "&need");
            LogUtil.d("ChatListAdapter", fileName);
            // The name is resolved in the local chat image directory; a missing file leaves the
            // bitmap null.
            File tempFile = new File(SendImageHelper.getSendPicSavedDirHasSlash(this) + fileName);
            if (tempFile.exists()) {
                //从文件中加载原图
                try {
                    mBmOriginalForView = ToolKits.loadImageFromFile(tempFile.getAbsolutePath());
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }

        // The gallery save is attempted only when a bitmap was loaded, and either failure gives
        // the same toast.
        if (mBmOriginalForView != null && ToolKits.saveBmp2Gallery(this, mBmOriginalForView)) {
            ToastUitl.showShort("图片已成功保存到系统相册！");
        } else {
            ToastUitl.showShort("图片保存失败！");
        }
    }

    /**
     * 查看图片的逻辑
     *
     * @param view
     * @param message
     */
    private void previewImage(View view, final UiMessage message) {
        // Candidates in order: the full file named by msgText, then the same name with "th_", then
        // getImageUrl, then an empty string. For example, msgText "a.jpg" tries
        // HuaShiIM/image/a.jpg and then HuaShiIM/image/th_a.jpg.
        final File highImgFile = new File(getFilesDir(),"/HuaShiIM/image/"+message.getMsgText());
        String thumbnailUrl;
        /**标记是否有高图*/
        boolean isHigh = false;
        // With an empty msgText, highImgFile names the image directory itself, so the emptiness
        // check keeps that directory from counting as a full image.
        if(!TextUtils.isEmpty(message.getMsgText()) && highImgFile.exists()){//如果高清图存在，就是高图
            isHigh = true;
            thumbnailUrl = getFilesDir()+"/HuaShiIM/image/"+message.getMsgText();
        }else {
            isHigh = false;
            File imgFile = new File(getFilesDir(),"/HuaShiIM/image/th_"+message.getMsgText());
            if(imgFile.exists()){//如果本地没有存高清图的话，优先加载本地的缩略图
                thumbnailUrl = getFilesDir()+"/HuaShiIM/image/th_"+message.getMsgText();
            }else {//如果本地什么都没有的话，就加载网络图
                thumbnailUrl = message.getImageUrl();
                if(TextUtils.isEmpty(thumbnailUrl)){//如果连网络图也没有的话，就直接空着
                    // Covers a null URL as well, since isEmpty is true for both null and "".
                    thumbnailUrl = "";
                }
            }
        }
        photoView = (PhotoView) view.findViewById(R.id.photoView);
        ImageView moreImg = (ImageView) view.findViewById(R.id.more_img);
        mTvHighPic = (TextView) view.findViewById(R.id.tv_high_pic);
        mBtnSavePicToGalery = (Button) view.findViewById(R.id.common_image_view_saveToGaleryBtn);
        // Opened without a friend or group id, the page hides its "more" and save controls. The
        // long-press menu still works.
        if (friendUID == null && gidFromIntent == null) {
            moreImg.setVisibility(View.GONE);
            mBtnSavePicToGalery.setVisibility(View.GONE);
        }
        if(isHigh){
            mTvHighPic.setVisibility(View.GONE);
        }else {
            mTvHighPic.setVisibility(View.GONE);
        }
        // Opens MoreImageActivity with the friend id, the local user's uid, the type and the group
        // id.
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMPreviewActivity.this, MoreImageActivity.class);
                intent.putExtra("account_id", friendUID);
                intent.putExtra("uid", ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
                intent.putExtra("type", type);
                intent.putExtra("gid", gidFromIntent);
                MMPreviewActivity.this.startActivity(intent);
            }
        });
        // Saves the page at viewPagerPosition, which may differ from the message this view was
        // built for when a neighbouring page is instantiated ahead of time.
        mBtnSavePicToGalery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageToSystem(messages);
            }
        });
        Glide.with(this).load(thumbnailUrl).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the photo closes the preview.
                finish();
            }
        });
        final boolean finalIsHigh = isHigh;
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press offers the full file only when it was found locally. Otherwise it
                // offers the "th_" name; an image shown from the network is saved from there.
                if(finalIsHigh){//如果是高清图就保存高清图
                    showPopTopWithDarkBg(getFilesDir()+"/HuaShiIM/image/", message.getMsgText());
                }else {//如果是缩略图就保存缩略图
                    showPopTopWithDarkBg(getFilesDir()+"/HuaShiIM/image/", "th_"+message.getMsgText());
                }
                // Reports the long press as not consumed.
                return false;
            }
        });
        // Fetches the full image on a worker thread; progress and the result come back through
        // handler on the main thread.
        mTvHighPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadImage(message.getImageUrl(), getFilesDir()+"/HuaShiIM/image/", message.getMsgText(), photoView);
                    }
                };
                new Thread(runnable).start();

            }
        });

    }

    /**
     * The no-argument Handler binds to the main looper because the activity field is created on
     * the main thread, so download callbacks posted here may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOAD_ING:
                    int progress = (Integer)msg.obj;
                    LogUtil.e("传递的值："+progress);
                    // At 100 the label reads as done; any other value is shown as a percentage.
                    if(progress==100){
                        mTvHighPic.setText("已完成");
                    }else {
                        mTvHighPic.setText("已下载"+progress+"%");

                    }
                    break;
                case LOAD_FINISH:
                    String imgPath = (String)msg.obj;
                    LogUtil.e("传递的值："+imgPath);
                    mTvHighPic.setVisibility(View.GONE);
                    // Loads into the photoView field, that is, the page previewImage ran on last.
                    Glide.with(MMPreviewActivity.this).load(imgPath).into(photoView);
                    break;
                case LOAD_FALL:
                    ToastUitl.showLong("查看失败");
                    break;
                default:break;
            }
        }
    };

    /**
     * Downloads urlPath to savePath plus msgText and reports progress, success or failure through
     * handler.
     */
    private void loadImage(String urlPath, final String savePath, final String msgText, final PhotoView photoView) {
        // An empty name, or one that resolves outside savePath such as "../x", is refused before
        // any network call and reported as LOAD_FALL.
        if (TextUtils.isEmpty(msgText) || !isInsideDir(savePath, msgText)) {
            Message failMessage = new Message();
            failMessage.what = LOAD_FALL;
            handler.sendMessage(failMessage);
            return;
        }
        DownloadUtil.get().download(urlPath, savePath, msgText, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                LogUtil.e("下载进度："+"已完成");
                Message message = new Message();
                message.what = LOAD_FINISH;
                // savePath already ends in "/", so plain concatenation gives the saved file's
                // path.
                message.obj = savePath+msgText;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtil.e("下载进度："+progress);
                Message message = new Message();
                message.what = LOAD_ING;
                message.obj = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogUtil.e("下载进度："+e.toString());
                Message message = new Message();
                message.what = LOAD_FALL;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Builds the popup menu for path plus msgText and shows it at the bottom of the window with a
     * dimmed background.
     */
    private void showPopTopWithDarkBg(final String path, final String msgText) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        handleLogic(contentView, path+msgText, msgText);
        // The save button is only an anchor here. Its window places the popup, so it is the button
        // from the most recent previewImage or previewVideo call.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)       //背景变暗的透明度
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create().showAtLocation(mBtnSavePicToGalery, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires the four menu entries. Each entry dismisses the popup when one exists.
     */
    private void handleLogic(View contentView, final String path, final String msgText) {
        View disMensBtn = contentView.findViewById(R.id.menu1);
        View collecttionBtn = contentView.findViewById(R.id.menu2);
        View saveBtn = contentView.findViewById(R.id.menu3);
        View cancelBtn = contentView.findViewById(R.id.menu4);


        disMensBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                // Forwards the URL of the selected page, not of the file named by path.
                startActivity(IntentFactory.openRosterActivity(MMPreviewActivity.this, messages.get(viewPagerPosition).getImageUrl()));
            }
        });

        collecttionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                // Collecting only shows a toast here.
                ToastUitl.showShort("收藏");
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves path and msgText, with the selected page's URL also passed along.
                new SaveImageAsyncTack(MMPreviewActivity.this, path, msgText, messages.get(viewPagerPosition).getImageUrl()).execute();
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });

    }

    /**
     * pager适配器
     */
    private final CustomPagerAdapter pagerAdapter = new CustomPagerAdapter() {

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager stays empty after onDestroy has cleared
            // it.
            return messages == null ? 0 : messages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(MMPreviewActivity.this);
            // Writes the message field that onPageScrolled reads, so the field holds the most
            // recently instantiated page rather than the visible one.
            message = messages.get(position);
            View view;
            if(message.getType()==4 || message.getType()==5){
                view = inflater.inflate(R.layout.preview_photo, null);
            }else{
                view = inflater.inflate(R.layout.preview_video, null);
            }
            container.addView(view);
            // Overwrites the slot of any earlier page with the same residue.
            views.put(position % 3, view);
            if(pendingPreviewInitialMedia){
                preview(view, message);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    /**
     * PageChange监听事件
     */

    final CustomViewPager.OnPageChangeListener pageChangeListener = new CustomViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(final int position,
                                   final float positionOffset, final int positionOffsetPixels) {
            // Both branches resume the player the same way.
            if (message.getType() != 4 && message.getType() != 5) {
                NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
            } else {
                NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recorded before the null check, so save and forward use the new index even when no
            // cached view exists for it.
            viewPagerPosition = position;
            View view = views.get(position % 3);
            if (view == null) {
                return;
            }
            if (currentVideoView != null) {
                resetVideoView(currentVideoView);
                currentVideoView = null;
            }
            // Reads the list directly rather than the message field, which may belong to a
            // neighbouring page.
            UiMessage message = messages.get(position);
            preview(view, message);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared list so it is not kept beyond this screen. Any download still running
        // for the preview is cancelled along with it. Both stay while the screen is only being
        // recreated (a rotation), because the new one shows the same list.
        if (!isChangingConfigurations()) {
            messages = null;
            HsIMSdk.bigFileDownloadManager.cancelTask(true);
        }
    }

    public MMPreviewActivity() {
    }

    /**
     * 打开activity
     *
     * @param context
     * @param messages        视频和图片的消息
     * @param currentPosition 当前显示图片position
     */
    public static void startActivity(Context context, List<UiMessage> messages, int currentPosition, String friendUID, int type, String gidFromIntent) {
        // An empty or null list neither launches the screen nor changes the stored statics.
        if (messages == null || messages.isEmpty()) {
            Log.w(TAG, "message is null or empty");
            return;
        }
        MMPreviewActivity.messages = messages;
        MMPreviewActivity.currentPosition = currentPosition;
        MMPreviewActivity.type = type;
        MMPreviewActivity.friendUID = friendUID;
        MMPreviewActivity.gidFromIntent = gidFromIntent;
        // Re-armed on every launch, so the first video played after each launch starts
        // automatically.
        isFisrtPlay = true;
        Intent intent = new Intent(context, MMPreviewActivity.class);
        // No extras are put; the new activity reads everything from the statics set above.
        context.startActivity(intent);
    }

    private View currentVideoView;

    private void resetVideoView(View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player whenever the screen is no longer visible, not only on exit.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager takes the back press it returns true, and the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }



    //【文件查看】START********************************************************************************
    private BigFileDownloadManager.BigFileDownloadObserver downloadObserver;
    /**
     * 判断File是否已经下载完毕。
     * @param path 要判断的文件路径
     * @param fileLength 要判断的文件应有的大小
     * @return true表下载完成，否则未完成
     */
    private boolean isLocalFileCompelte(String path, long fileLength){
        // Complete only if the file exists and its size equals the expected length exactly. For
        // example, an expected length of 1000 with 600 bytes on disk gives false, and so does
        // 1200.
        boolean r = false;
        File f = new File(path);
        if(f != null && f.exists()){
            r = f.length() == fileLength;
        }
        return r;
    }

    /**
     * The observer is installed first, even when no task is started, so this page takes over the
     * manager's callbacks either way.
     */
    private void doDownload(View clickV,String fileMd5,String filePath,String fileName,long fileLenght,ProgressBar pbLoading){
        //作为当前任务的Observer，不允许收到来自其它非当前任务的事件通知。
        initObservers(fileMd5, clickV,pbLoading);
        BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        Log.d(TAG, "【文件查看】[doDownload] bfdm=" + bfdm + ", bfdm.fileStatus="
                + bfdm.getFileStatus());
        bfdm.printDebug();
        // While another file is downloading, nothing is started and the request is only logged.
        if (!bfdm.isCurrentFile(fileMd5) && bfdm.isDownloading()) {
            Log.d(TAG, "【文件查看】下载管理器中存在未完成的下载任务。。。");
        } else {
            doDownloadImpl(bfdm, fileMd5,filePath, fileName, fileLenght);
        }
    }

    /**
     * Resumes from the bytes already on disk. For example, 400 of 1000 bytes present starts the
     * task at offset 400, and a missing file starts at 0.
     */
    private void doDownloadImpl(BigFileDownloadManager bfdm, String fileMd5,String filePath,String fileName,long fileLenght){
        if(checkInitParams(fileMd5, filePath, fileName, fileLenght) && bfdm != null){
            long currentLength = getLocalFileCurrentLength(filePath, fileName);
            // File.length returns 0 for a missing file.
            if(currentLength < 0){
                currentLength = 0;
            }
            //本地文件大小已大于应有的文件大小时，无法继续下载
            if(currentLength > fileLenght){
                ToastUitl.showShort("下载无法完成，原因是：文件大小异常");
                Log.w(TAG, "【文件查看】文下载无法完成，原因是："
                        + "currentLength=" + currentLength
                        + " > fileLength=" + fileLenght);
                return;
            }
            //从本地已下载的位置开始下载任务
            bfdm.startTask(fileMd5,currentLength, filePath, fileName, fileLenght);
        }
    }

    /**
     * Rejects an empty name or directory, a length of zero or less, or a name that escapes the
     * directory. The MD5 is only logged.
     */
    private boolean checkInitParams(String fileMd5, String fileDir, String fileName,
                                    long fileLen){
        boolean ret = true;
        if(CommonUtils.isStringEmpty(fileName) ||
                CommonUtils.isStringEmpty(fileDir) || fileLen <= 0
                || !isInsideDir(fileDir, fileName)){
            ret = false;
            ToastUitl.showShort("无效的文件信息参数！");
            Log.w(TAG, "【文件查看】fileName=" + fileName
                    + ", fileDir=" + fileDir
                    + ", fileMd5=" + fileMd5
                    + ", fileLen=" + fileLen);
        }
        return ret;
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved first. For example,
     * dir "/d" with "a/b.mp4" gives "/d/a/b.mp4" and passes, while "../e" gives "/e" and fails.
     */
    private boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // The appended separator makes a name that resolves to the directory itself fail, and
            // so does a sibling such as "/dx" for "/d".
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * 取得本地文件。
     *
     * @return
     */
    private File getLocalFilePath(String filePath, String fileName){
        // A directory already ending in "/" yields a doubled separator, which java.io.File
        // normalises away.
        return new File(filePath + File.separator + fileName);
    }
    /**
     * 取得本地文件已经下载的字节数（注意：是本地已下载的大小，不是原始文件的大小）。
     * @return
     */
    private long getLocalFileCurrentLength(String filePath, String fileName){
        File file = getLocalFilePath(filePath, fileName);
        long fileSize = file.length();
        return fileSize;
    }

    private void doPause(){
        BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        bfdm.pauseTask();
    }

    /**
     * Replaces the manager's single observer with one bound to this MD5, page and spinner. Each
     * callback first checks that the manager's current task is still this file, so events for
     * another file do nothing here.
     */
    private void initObservers(final String fileMd5, final View clickV, final ProgressBar pbLoading){
        final BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        bfdm.setDownloadObserver(new BigFileDownloadManager.BigFileDownloadObserver() {

            @Override
            protected void onPreExecute(String url) {
                if(bfdm.isCurrentFile(fileMd5)){
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPreExecute被调用了！");
                }
            }

            @Override
            protected void onProgressUpdate(String url, Integer... values) {
                if(bfdm.isCurrentFile(fileMd5)){
                    Log.d(TAG,"下载进度"+values);
                }
            }

            @Override
            protected void onPostExecute_onException(String url, Exception ex) {
                if(bfdm.isCurrentFile(fileMd5)){
                    Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onException被调用了！");
                    ToastUitl.showShort("下载出错,请检查网络");
                    // On failure the spinner is hidden and the page is left without playback.
                    pbLoading.setVisibility(View.GONE);
                    resetVideoView(clickV);
                    Log.d(TAG, "【文件查看】文件下载停止了，原因是：" + ex.getMessage());
                }else{
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onException被调用了！");
                }
            }

            @Override
            protected void onPostExecute_onSucess(String url, String result) {
                // On success the downloaded result path is handed to playVideo on the page that
                // started or took over the download.
                if(bfdm.isCurrentFile(fileMd5)){
                    Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onSucess被调用了！");
                    // The result is played with the message whose file has this MD5.
                    for (UiMessage m : messages) {
                        if (m.getFileMeta() != null && TextUtils.equals(fileMd5, m.getFileMeta().getFileMd5())) {
                            playVideo(clickV, result, m);
                            break;
                        }
                    }
                } else {
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onSucess被调用了！");
                }
            }

            @Override
            protected void onCancel(String url) {
                if(bfdm.isCurrentFile(fileMd5)){
                    Log.d(TAG, "[观察者实现类中-当前任务] onCancel被调用了！");
                }else{
                    Log.d(TAG, "[观察者实现类中-非当前任务] onCancel被调用了！");
                }
            }

            @Override
            protected void onPause(String url) {
                if(bfdm.isCurrentFile(fileMd5)){
                    Log.d(TAG, "[观察者实现类中-当前任务] onPause被调用了！");
                }else{
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPause被调用了！");
                }
            }
        });
    }





}
