/*
 * Shows a full-screen preview for each chat message. Items of type 4 or 5 are drawn as images in a
 * PhotoView, and every other type is drawn as video in a NiceVideoPlayer. An image comes from the
 * full-size file under the app's HuaShiIM/image directory, else its th_ copy, else the message's
 * image URL. A long press opens a bottom menu whose save item hands the path and URL to
 * SaveImageAsyncTack. A video plays from HuaShiIM/JCamera or from FileMeta's own path; when the
 * local copy is missing or short, clickPlayVideo routes it through the shared
 * HsIMSdk.bigFileDownloadManager, which resumes from the bytes on disk and, on success, calls back
 * into playVideo. The isFisrtPlay flag is shared across binds, so only playback set up while it is
 * still true starts by itself.
 */
package com.hs.imlibrary.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.utils.CustomPopWindow;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.DialogManage;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.SaveImageAsyncTack;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.bigfile.BigFileDownloadManager;
import com.hs.imlibrary.view.activity.priview.UiMessage;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.PlayerVideoController;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
    private Activity mContext;
    private List<UiMessage> messages;
    /**
     * Shared across all binds. While it is true, playVideo starts playback and clears it, and
     * previewVideo clears it after the first video bind; nothing sets it back to true, so at most
     * one video starts on its own per adapter.
     */
    private boolean isFisrtPlay;
    /**
     * Holds the popup created by the latest long press so the menu handlers, which read this field
     * when clicked, can dismiss it; it is null before any long press.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Static, so every adapter instance shares one value, and the constructor's
     * this.currentPosition writes that static. findMessage uses it as the fallback index, so it
     * must be a valid position in messages when a download finishes for an MD5 that no message
     * carries.
     */
    private static int currentPosition = -1;
    public PreviewAdapter(Activity mContext, List<UiMessage> messages, int currentPosition, boolean isFisrtPlay) {
        this.mContext = mContext;
        this.messages = messages;
        this.isFisrtPlay = isFisrtPlay;
        this.currentPosition = currentPosition;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent lets the layout_* attributes on the item root apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mpreview_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    /**
     * Each bind sets the visibility of both the photo view and the player because holders are
     * recycled across image and video items. A holder last used for a video must not keep its
     * player visible when it is rebound to an image.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // 类型4、5为图片，其余按视频处理
        if(messages.get(position).getType()!=4
                &&messages.get(position).getType()!=5){
            holder.mPhotoView.setVisibility(View.GONE);
            holder.mPlayer.setVisibility(View.VISIBLE);
            // The high-resolution label belongs to images only; on the image branch, previewImage
            // decides whether it shows.
            holder.mTvHighPic.setVisibility(View.GONE);
            previewVideo(mContext,holder.mPlayer,messages.get(position));
        }else{
            holder.mPhotoView.setVisibility(View.VISIBLE);
            holder.mPlayer.setVisibility(View.GONE);
            previewImage(mContext,holder.mPhotoView,holder.mTvHighPic,messages.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing rather than failing.
        return messages != null ? messages.size() : 0;
    }

    /**
     * Views are looked up once per inflated item and reused on every bind; the player is found
     * under the id mPlayer2.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        PhotoView mPhotoView;
        NiceVideoPlayer mPlayer;
        TextView mTvHighPic;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mPhotoView = (PhotoView) itemView.findViewById(R.id.mPhotoView);
            mPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.mPlayer2);
            mTvHighPic = (TextView) itemView.findViewById(R.id.tv_high_pic);
        }
    }

    /**
     * Picks the best available source in this order: local full-size file, local th_ copy, remote
     * URL. It records in isHigh whether the full-size file was used, and the long-press menu and
     * the label's visibility depend on that choice. Example: with msgText "a.jpg" and only
     * th_a.jpg on disk, the thumbnail is shown, isHigh is false and the label appears.
     */
    private void previewImage(final  Activity mContext, final PhotoView photoView, final TextView mTvHighPic, final UiMessage message) {
        boolean isHigh;
        String mImage;
        // new File(dir, child) resolves the leading-slash child under the app's files directory,
        // giving files/HuaShiIM/image/<msgText>. The string in mImage is built to the same path by
        // concatenation.
        File file=new File(mContext.getFilesDir(), "/HuaShiIM/image/"+message.getMsgText());
        if (!TextUtils.isEmpty(message.getMsgText()) && file.exists()) {
            isHigh = true;
            mImage = mContext.getFilesDir() + "/HuaShiIM/image/" + message.getMsgText();
        } else if (new File(mContext.getFilesDir(), "/HuaShiIM/image/th_" + message.getMsgText()).exists()) {
            isHigh = false;
            mImage = mContext.getFilesDir() + "/HuaShiIM/image/th_" + message.getMsgText();
        }else {
            isHigh = false;
            // When neither local file is present, the remote image URL is used, or an empty string
            // when the message has none.
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                mImage = message.getImageUrl();
            }else {
                mImage = "";
            }
         }
         // The label is shown whenever something less than the full-size local file is displayed.
         if (isHigh) {
            mTvHighPic.setVisibility(View.GONE);
        } else {
            mTvHighPic.setVisibility(View.VISIBLE);
        }

        Glide.with(mContext).load(mImage).into(photoView);
        // A single tap closes the preview by finishing the hosting activity.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.finish();
            }
        });
        // The menu gets the image directory and the name of the chosen file, th_-prefixed unless
        // the full-size file was shown. It also gets the URL for the case where no local file is
        // present.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isHigh) {
                    showPopTopWithDarkBg(mContext, photoView, mContext.getFilesDir() + "/HuaShiIM/image/", message.getMsgText(), message.getImageUrl());
                } else {
                    showPopTopWithDarkBg(mContext, photoView, mContext.getFilesDir() + "/HuaShiIM/image/", "th_" + message.getMsgText(), message.getImageUrl());
                }
                return false;
            }
        });

        mTvHighPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The runnable goes through runOnUiThread, which runs it at once when the caller
                // is already on the UI thread, as a click handler is.
                Runnable mRunnable=new Runnable() {
                    @Override
                    public void run() {
                        mTvHighPic.setText("百分之9");
                    }
                };
                mContext.runOnUiThread(mRunnable);
            }
        });
    }

    /**
     * 显示带有背景透明度渐变动画的popupWindow
     */

    private void showPopTopWithDarkBg(final Activity mActivity, final PhotoView view, final String path, final String msgText, final String imageUrl) {
        // The menu handlers are wired before the window exists and reach it through
        // mCustomPopWindow, which is assigned once create() and showAtLocation return. handleLogic
        // receives the directory and name joined as the full path, plus the bare name on its own.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_menu, null);
        //处理弹出pop的点击事件
        handleLogic(mActivity, contentView, path + msgText, msgText, imageUrl);

        // The window darkens the screen behind it to 0.7 alpha and is shown at the bottom of the
        // window that holds the photo view.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);//显示PopupWindow

    }

    /**
     * All four items dismiss the popup. menu2 also shows a toast, menu3 also starts an image save,
     * and the other two only close the menu. Every dismiss checks the field for null before using
     * it.
     */
    private void handleLogic(final Activity mActivity, View contentView, final String path, final String msgText, final String imageUrl) {
        View menu1 = contentView.findViewById(R.id.menu1);
        View menu2 = contentView.findViewById(R.id.menu2);//收藏
        View menu3 = contentView.findViewById(R.id.menu3);//保存
        View menu4 = contentView.findViewById(R.id.menu4);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                ToastUitl.showShort("收藏");
            }
        });
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save task is started before the window is dismissed. It receives the full
                // path, the bare name, and the address to fetch from when no file is at the path.
                new SaveImageAsyncTack(mActivity, path, msgText, imageUrl).execute();
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });
    }

    private void previewVideo(Activity mContext, NiceVideoPlayer jzvdStd, UiMessage message) {
            // The first bound video takes the local-file or download path. The flag is cleared
            // after that branch; later binds play fileMeta's path or the JCamera copy, and download
            // into the JCamera directory when that copy is missing.
            if(isFisrtPlay){
                // The first-play branch reads FileMeta directly, so the message must carry one.
                // Paths are joined as the directory with its trailing slash plus the name, e.g.
                // files/HuaShiIM/JCamera/ + v.mp4.
                String mVideoFileName=message.getFileMeta().getFileName();
                String mVideoFilePath=mContext.getFilesDir() + "/HuaShiIM/JCamera/";
                //如果下载本地文件已原始文件名存在播放本地文件
                if (new File(mVideoFilePath, mVideoFileName).exists()) {
                    playVideo(mContext,jzvdStd,mVideoFilePath + mVideoFileName,message);
                } else {
                    //没本地文件就点击播放时加载
                    clickPlayVideo(mContext, jzvdStd, message);
                }
                // Because the flag is cleared here, a video whose download finishes after this
                // bind is later set up by playVideo without being started.
                isFisrtPlay=false;
            }else{
                //非首次播放：文件路径为空时使用默认目录下的文件
                if(TextUtils.isEmpty(message.fileMeta.getFilePath())){
                    if (new File(mContext.getFilesDir() + "/HuaShiIM/JCamera/", message.fileMeta.getFileName()).exists()) {
                        playVideo(mContext,jzvdStd,mContext.getFilesDir() + "/HuaShiIM/JCamera/"+message.fileMeta.getFileName(),message);
                    } else {
                        clickPlayVideo(mContext, jzvdStd, message);
                    }
                }else{
                    // A non-empty FileMeta path is handed to the player as is.
                    playVideo(mContext,jzvdStd,message.fileMeta.getFilePath(),message);
                }
            }

    }

    /**
     * A new controller is created on every call, with its cover image loaded from the message's
     * MP4 image URL, so message must be non-null. The player is started only while isFisrtPlay is
     * true, and starting it clears the flag.
     */
    private void playVideo(final Activity mContext, final NiceVideoPlayer mNiceVideoPlayer, String path, UiMessage message) {
        mNiceVideoPlayer.setUp(path, null);
        PlayerVideoController controller=new PlayerVideoController(mContext);
        Glide.with(mContext).load((message.getImageMp4Url())).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
        if(isFisrtPlay){
            mNiceVideoPlayer.start();
            isFisrtPlay=false;
        }
    }

    /**
     * 点击播放大文件视频
     *
     * @param jzvdStd
     * @param message
     */
    private void clickPlayVideo(final Activity mContext, final NiceVideoPlayer jzvdStd, UiMessage message) {
        // Any exception in this lookup or in the calls below is only logged, and the player is
        // left as it was.
        try {
            final FileMeta fileMeta = message.getFileMeta();
            final String fileName = fileMeta.getFileName();
            final String fileMd5 = fileMeta.getFileMd5();
            final long fileLength = fileMeta.getFileLength();
            final String fileImagePath = fileMeta.getFileImagePath();
            final String filePath = mContext.getFilesDir() + "/HuaShiIM/JCamera/";
            if (fileMeta != null) {
                // The spinner lives inside the player's own layout; in this class it is hidden
                // again only by the observer's error callback.
                final ProgressBar loadingProgressBar = (ProgressBar) jzvdStd.findViewById(R.id.loading);
                loadingProgressBar.setVisibility(View.VISIBLE);
                LogUtil.e(">>>>>>>> 【!】fileName=" + fileName + ",filePath=" + filePath + ",fileImageUrl=" + fileImagePath);

                // The manager is one SDK-wide instance that tracks a single current file,
                // identified by its MD5.
                BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
                // When the manager already holds this file, a complete local copy plays at once.
                // Otherwise the manager's status decides what happens. During FILE_DOWNLOADING
                // this page only takes over the observer, and the not-complete and paused states resume.
                if (bfdm.isCurrentFile(fileMd5)) {
                    // A current task whose file is already on disk at full length plays without
                    // consulting the manager's status.
                    if (isLocalFileCompelte(filePath + fileName, fileLength)) {
                        LogUtil.e("【文件查看-当前任务】[isFileCompelte=true]initListeners调用中。。");
                        playVideo(mContext, jzvdStd, filePath + fileName,message);
                    } else {
                        LogUtil.e("【文件查看-当前任务】[isFileCompelte=false]initListeners调用中。。（bfdm.getFileStatus()=" + bfdm.getFileStatus() + ")");
                        switch (bfdm.getFileStatus()) {
                            case FILE_COMPLETE://该文件的下载已完成
                                playVideo(mContext, jzvdStd, filePath + fileName,message);
                                break;
                            case FILE_NOT_COMPLETE:
                                //文件未下载完成，开始下载
                                doDownload(jzvdStd, fileMd5, filePath, fileName, fileLength, loadingProgressBar);
                                break;
                            case FILE_DOWNLOADING:
                                // The file is already downloading, so only the observer is
                                // re-pointed at this player and spinner, and no new task starts.
                                initObservers(fileMd5, jzvdStd, loadingProgressBar);
                                break;
                            case FILE_DOWNLOAD_PAUSE:
                                //下载已暂停，继续下载
                                doDownload(jzvdStd, fileMd5, filePath, fileName, fileLength, loadingProgressBar);
                                break;
                        }
                    }
                } else {
                    // For a file that is not the manager's current task, a complete local copy
                    // plays. Otherwise, doDownload may first ask to stop whatever else the manager
                    // is downloading.
                    if (isLocalFileCompelte(filePath + fileName, fileLength)) {
                        LogUtil.e("【文件查看-非当前任务】initListeners调用中，用户可以直接打开文件，因为文件已就绪。");
                        playVideo(mContext, jzvdStd, filePath + fileName,message);
                    } else {
                        LogUtil.e("【文件查看-非当前任务】initListeners调用中，用户应是点击 doDownload()了");
                        doDownload(jzvdStd, fileMd5, filePath, fileName, fileLength, loadingProgressBar);
                    }
                }
            } else {
                playVideo(mContext, jzvdStd, filePath + fileName, message);
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 判断本地文件是否存在且大小与预期一致。
     *
     * @param fileName    文件完整路径
     * @param fileLengh    文件大小
     * @return true表示文件完整并就绪，否则表示文件不存在或不完整
     */
    private boolean isLocalFileCompelte(String fileName, long fileLengh) {
        // Complete means the file exists and its length matches FileMeta exactly. When 1048576
        // bytes are expected, a 1048576-byte file passes, while a 500000-byte partial download
        // fails, as does any longer file.
        File file = new File(fileName);
        return (file.exists() && (file.length() == fileLengh));
    }

    /**
     * 开始下载。
     */
    private void doDownload(final NiceVideoPlayer mNiceVideoPlayer, final String fileMd5, final String fileDir, final String fileName, final long fileLength,final ProgressBar loadingProgressBar) {
        // 先初始化观察者对象，再开始下载
        initObservers(fileMd5, mNiceVideoPlayer,loadingProgressBar);
        // Another file's active download blocks this one: the user must confirm, and only then is
        // that task cancelled and this one started. Starting happens without a dialog when no
        // other download is running or when this MD5 is already current.
        final BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        LogUtil.e("【文件查看】[doDownload] bfdm=" + bfdm + ", bfdm.fileStatus=" + bfdm.getFileStatus());

        bfdm.printDebug();
        if (!bfdm.isCurrentFile(fileMd5) && bfdm.isDownloading()) {
            LogUtil.e("【文件查看】下载管理器中存在未完成的下载任务。。。");
            DialogManage.ConfirmDialog(mContext, mContext.getResources().getString(R.string.general_prompt),
                    "\"" + bfdm.getFileName() + "\"正在后台下载中，开始新的下载前需先停止该文件的下载，确认要这样做吗？",
                    mContext.getResources().getString(R.string.general_no),
                    mContext.getResources().getString(R.string.general_yes),
                    new DialogManage.onCallBack() {
                        // Choosing no leaves the other download running and starts nothing for
                        // this video.
                        @Override
                        public void onLeftBut() {

                        }

                        @Override
                        public void onRightBut() {
                            // 1. 先停止原来的下载
                            bfdm.cancelTask(true);

                            // 2. 按正常流程继续走开始新任务的步骤
                            doDownloadImpl(bfdm, fileMd5, fileDir, fileName, fileLength);
                        }
                    });

            // Returning here means that, in this case, doDownloadImpl runs only from the dialog's
            // yes button.
            return;
        }

        // 其它情况继续走正常的文件下载流程。。。。
        doDownloadImpl(bfdm, fileMd5, fileDir, fileName, fileLength);
    }

    /**
     * 设置下载观察者，只在当前任务时更新界面。
     */
    private void initObservers(final String fileMd5, final NiceVideoPlayer mNiceVideoPlayer,final ProgressBar loadingProgressBar) {
        // Each callback checks isCurrentFile when it fires, so events from a different task only
        // log. Errors hide the spinner and show a toast, and success plays the downloaded file.
        // Pre-execute, progress, cancel and pause only log.
        final BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        bfdm.setDownloadObserver(new BigFileDownloadManager.BigFileDownloadObserver() {

            @Override
            protected void onPreExecute(String bigfileId) {
                if(bfdm.isCurrentFile(fileMd5))
                    LogUtil.e("[观察者实现类中-非当前任务] onPreExecute被调用了！");
            }

            @Override
            protected void onProgressUpdate(String bigfileId, Integer... values) {
                if(bfdm.isCurrentFile(fileMd5))
                    LogUtil.e("下载进度"+values);
            }

            @Override
            protected void onPostExecute_onException(String bigfileId, Exception e) {
                if(bfdm.isCurrentFile(fileMd5)) {
                    LogUtil.e("[观察者实现类中-当前任务] onPostExecute_onException被调用了！");
                    ToastUitl.showShort("下载出错,请检查网络");
                    loadingProgressBar.setVisibility(View.GONE);
                    LogUtil.e("【文件查看】文件下载停止了，原因是："+e.getMessage());
                }
                else {
                    LogUtil.e("[观察者实现类中-非当前任务] onPostExecute_onException被调用了！");
                }
            }

            @Override
            protected void onPostExecute_onSucess(String bigfileId, String filePath) {
                //下载完成后播放
                if(bfdm.isCurrentFile(fileMd5)) {
                    LogUtil.e("[观察者实现类中-当前任务] onPostExecute_onSucess被调用了！");
                    // Plays against the message whose file has this MD5.
                    playVideo(mContext,mNiceVideoPlayer,filePath,findMessage(fileMd5));
                }
                else
                    LogUtil.e("[观察者实现类中-非当前任务] onPostExecute_onSucess被调用了！");
            }

            @Override
            protected void onCancel(String bigfileId) {
                if(bfdm.isCurrentFile(fileMd5)) {
                    LogUtil.e("[观察者实现类中-当前任务] onCancel被调用了！");
                }
                else
                    LogUtil.e("[观察者实现类中-非当前任务] onCancel被调用了！");
            }

            @Override
            protected void onPause(String bigfileId) {
                if(bfdm.isCurrentFile(fileMd5)) {
                    LogUtil.e("[观察者实现类中-当前任务] onPause被调用了！");
                }
                else
                    LogUtil.e("[观察者实现类中-非当前任务] onPause被调用了！");
            }
        });
    }

    /**
     * Returns the first message whose FileMeta MD5 equals fileMd5; TextUtils.equals treats two
     * nulls as equal. With no match, it falls back to the static currentPosition index.
     */
    private UiMessage findMessage(String fileMd5) {
        for (UiMessage m : messages) {
            if (m.getFileMeta() != null && TextUtils.equals(fileMd5, m.getFileMeta().getFileMd5())) {
                return m;
            }
        }
        return messages.get(currentPosition);
    }

    /**
     * 根据文件名和指定目录获取文件File对象。
     *
     * @param dir    存放文件的目录
     * @param fileName    文件名
     * @return 对应的File对象
     */
    private File getLocalFilePath(String dir, String fileName) {
        // Joins the parts with the platform separator. A directory that already ends in a slash
        // gives a doubled separator, which java.io.File collapses, so JCamera/ + v.mp4 becomes
        // JCamera/v.mp4.
        return new File(dir + File.separator + fileName);
    }

    /**
     * 获取本地文件已下载的字节数。
     *
     * @param dir    文件存放目录
     * @param fileName    文件名
     * @return 文件已下载字节数，文件不存在时为0
     */
    private long getLocalFileCurrentLength(String dir, String fileName) {
        // File.length() returns 0 for a missing file, so a fresh download starts at offset 0.
        return getLocalFilePath(dir, fileName).length();
    }

    /**
     * 暂停下载
     */
    private void doPause() {
        HsIMSdk.bigFileDownloadManager.pauseTask();
    }

    /**
     * 真正执行开始下载的方法
     *
     * @param bfdm
     * @param fileName    文件名
     * @param fileDir    文件地址
     */
    private void doDownloadImpl(BigFileDownloadManager bfdm, String fileMd5, String fileDir, String fileName, long fileLength) {
        // 先参数检测
        if (!checkInitParams(fileMd5, fileDir, fileName, fileLength))
            return;

        // The resume offset is whatever is already on disk. Example: expecting 10000000 bytes with
        // 4000000 present, startTask resumes at 4000000; with 12000000 present, the download is
        // refused and nothing starts. A null manager skips everything without a message.
        if (bfdm != null) {
            long currentLength = getLocalFileCurrentLength(fileDir, fileName);
            if (currentLength < 0)
                currentLength = 0;
            if (currentLength > fileLength) {
                ToastUitl.showShort("下载无法完成，原因是：文件大小异常");
                LogUtil.e("【文件查看】文下载无法完成，原因是：currentLength=" + currentLength + " > fileLength=" + fileLength);
                return;
            }
            // 从本地已下载的长度处开始下载
            bfdm.startTask(fileMd5, currentLength, fileDir, fileName, fileLength);
        }
    }

    /**
     * 检查文件参数是否有效
     *
     * @param fileName    文件名
     * @param fileDir    文件地址
     * @param fileLength
     * @return 检测后本参数无任何问题时返回true，否则false
     */
    private boolean checkInitParams(String fileMd5, String fileDir, String fileName, long fileLength) {
        // The MD5 is logged but not checked; only the name, directory and length decide. A length
        // of 0 fails, and so does a name that resolves outside the directory, such as ../v.mp4.
        boolean r = false;

        if (CommonUtils.isStringEmpty(fileName) || CommonUtils.isStringEmpty(fileDir) || fileLength <= 0
                || !isInsideDir(fileDir, fileName)) {
            ToastUitl.showShort("无效的文件信息参数！");
            LogUtil.e("【文件查看】fileName=" + fileName + ", fileDir=" + fileDir + ", fileMd5=" + fileMd5 + ", fileLen=" + fileLength);
            r = false;
        } else {
            r = true;
        }
        return r;
    }

    /**
     * Both paths are canonicalized before comparing, which resolves .. segments and symbolic
     * links. Appending the separator to the base means a sibling such as JCamera2/x does not pass
     * as inside JCamera, and a name that resolves to the directory itself fails too. An
     * IOException during resolution counts as outside.
     */
    private boolean isInsideDir(String dir, String fileName) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = getLocalFilePath(dir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
