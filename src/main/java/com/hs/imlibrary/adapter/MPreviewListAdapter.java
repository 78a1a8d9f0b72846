/*
 * Backs a full-screen preview list of chat messages, where each row shows either a zoomable image
 * or a video player. Images load from a full-size local file first, then a local "th_" thumbnail,
 * then the remote URL, and a long press opens a bottom popup menu whose save item runs
 * SaveImageAsyncTack. Videos play from a local copy when one exists; otherwise they go through the
 * shared HsIMSdk.bigFileDownloadManager, whose current task is matched by file MD5, and a confirm
 * dialog comes up before another file's running download is cancelled. mCustomPopWindow holds the
 * popup that the menu items dismiss, and isFisrtPlay is consumed by the first video bind.
 */
package com.hs.imlibrary.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.hs.imlibrary.videoplayer.VideoPlayer;
import com.hs.imlibrary.view.activity.priview.UiMessage;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MPreviewListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<UiMessage> messages;
    /**
     * Holds the popup most recently shown by a long press; each menu listener dismisses whatever
     * this holds at click time.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Read only by findMessage, as the fallback message when no message's file MD5 matches a
     * finished download.
     */
    private int currentPosition;
    /**
     * True until the first previewVideo call, which clears it so only that one bind takes the
     * first-play branch.
     */
    private boolean isFisrtPlay;


    public MPreviewListAdapter(Activity context, List<UiMessage> messages, int currentPosition, boolean isFisrtPlay) {
        this.mContext = context;
        this.messages = messages;
        this.currentPosition = currentPosition;
        this.isFisrtPlay = isFisrtPlay;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        if (messages != null) {
            return messages.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (messages == null) {
            return null;
        }
        // Positions past the end return null rather than throwing.
        if (position >= messages.size()) {
            return null;
        } else {
            return messages.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row index, not the message.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        View view = convertView;
        // A fresh row inflates the layout and caches its three child views in a holder kept as the
        // view tag; recycled rows reuse the holder and skip the lookups.
        if (view == null) {
            holder = new GroupViewHolder();
            view = View.inflate(mContext, R.layout.item_mpreview_list, null);
            holder.mPhotoView = view.findViewById(R.id.mPhotoView);
            holder.mPlayer = view.findViewById(R.id.mPlayer);
            holder.mTvHighPic = view.findViewById(R.id.tv_high_pic);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // Types 4 and 5 take the image branch; every other type hides the image and the high-res
        // label and binds the player. Each bind re-sets the listeners, so a recycled row never
        // keeps the previous message's handlers.
        if (messages.get(position).getType() == 4 || messages.get(position).getType() == 5) {
            holder.mPhotoView.setVisibility(View.VISIBLE);
            holder.mPlayer.setVisibility(View.GONE);
            previewImage(mContext, holder.mPhotoView, holder.mTvHighPic, messages.get(position));
        } else {
            holder.mPhotoView.setVisibility(View.GONE);
            holder.mPlayer.setVisibility(View.VISIBLE);
            holder.mTvHighPic.setVisibility(View.GONE);
            previewVideo(mContext, holder.mPlayer, messages.get(position));
        }
        return view;
    }

    /**
     * Caches the child views of one row for reuse by getView.
     */
    class GroupViewHolder {
        PhotoView mPhotoView;
        TextView mTvHighPic;
        VideoPlayer mPlayer;

    }

    /**
     * 图片加载
     */
    private void previewImage(final Activity mContext, PhotoView photoView, TextView mTvHighPic, final UiMessage message) {
        String path = "";
        boolean isHigh = false;
        // The full-size image is stored under the files directory in the image folder, named by
        // the message text.
        File localHighFile = new File(mContext.getFilesDir(), "/HuaShiIM/image/" + message.getMsgText());
        // The emptiness check is needed because an empty message text makes localHighFile point at
        // the image folder itself, which exists and would be taken for the image.
        if (!TextUtils.isEmpty(message.getMsgText()) && localHighFile.exists()) {//存在高清大图
            path = mContext.getFilesDir() + "/HuaShiIM/image/" + message.getMsgText();
            isHigh = true;
        } else {//本地不存在高清大图
            // The thumbnail has the same name with a "th_" prefix; for message text "a.jpg" the
            // file is "th_a.jpg".
            File localFile = new File(mContext.getFilesDir(), "/HuaShiIM/image/" + "th_" + message.getMsgText());
            if (localFile.exists()) {
                String fileName = "th_" + message.getMsgText();
                path = mContext.getFilesDir() + "/HuaShiIM/image/" + fileName;
            } else {
                // Falls back to the remote URL, or an empty string when there is none, which gives
                // Glide nothing to show.
                path = TextUtils.isEmpty(message.getImageUrl()) ? "" : message.getImageUrl();
                isHigh = false;
            }
        }
        // The high-res label is visible whenever the full-size file is absent, whether the
        // thumbnail or the URL was loaded.
        if (isHigh) {
            mTvHighPic.setVisibility(View.GONE);
        } else {
            mTvHighPic.setVisibility(View.VISIBLE);
        }
        // Glide accepts both a local path and a URL string here, so the same call covers all three
        // sources.
        Glide.with(mContext).load(path).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the image closes the whole preview activity.
                mContext.finish();
            }
        });
        // The flag is copied into a final local so the anonymous long-press listener can read it.
        final boolean finalIsHigh = isHigh;
        // The file name handed to the popup matches the tier that was found: the full name when
        // the full-size file exists, the "th_" name otherwise, even when the image came from the
        // URL.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (finalIsHigh) {
                    showPopTopWithDarkBg(mContext, photoView, mContext.getFilesDir() + "/HuaShiIM/image/", message.getMsgText(), message.getImageUrl());
                } else {
                    showPopTopWithDarkBg(mContext, photoView, mContext.getFilesDir() + "/HuaShiIM/image/", "th_" + message.getMsgText(), message.getImageUrl());
                }
                return false;
            }
        });
        // Tapping the label only changes its text on the UI thread; no download starts here.
        mTvHighPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mTvHighPic.setText("百分之9");
                    }
                };
                mContext.runOnUiThread(runnable);
            }
        });
    }

    private void showPopTopWithDarkBg(final Activity activity, PhotoView anchorView, String path, final String msg, String imageUrl) {
        // Menu listeners are wired before the window exists; they read mCustomPopWindow when
        // clicked, by which time it has been assigned. The directory and file name are joined into
        // the full path passed to handleLogic.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_menu, null);
        handleLogic(activity, contentView, path + msg, msg, imageUrl);
        // The window dims the background to 0.7 alpha and is anchored at the bottom of the screen
        // over the image.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * menu1 and menu4 only dismiss, menu2 dismisses and shows a toast, and menu3 saves the image.
     * path is the full file path; msg is the bare file name; imageUrl is fetched when no file is
     * at path.
     */
    private void handleLogic(final Activity mActivity, View contentView, String path, String msg, String imageUrl) {
        View menu1 = contentView.findViewById(R.id.menu1);
        View menu2 = contentView.findViewById(R.id.menu2);
        View menu3 = contentView.findViewById(R.id.menu3);
        View menu4 = contentView.findViewById(R.id.menu4);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is assigned only after handleLogic returns, hence the null check in
                // every menu listener.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                ToastUitl.showShort("收藏");
            }
        });
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save task starts before the popup is dismissed and gets the activity, the
                // full path, the bare name and the URL.
                new SaveImageAsyncTack(mActivity, path, msg, imageUrl).execute();
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
            }
        });
    }


    /**
     * 播放视频
     */
    private void previewVideo(Activity mContext, VideoPlayer mPlayer, UiMessage uiMessage) {
        // The first video bound by this adapter checks for a local copy and may download. The
        // flag is then cleared, so later bindings play fileMeta's path or the JCamera copy, and
        // download into the JCamera directory when that copy is missing.
        if (isFisrtPlay) {
            isFisrtPlay = false;
            // The first bind reads the meta through getFileMeta(), while later binds read the
            // fileMeta field directly.
            String fileName = uiMessage.getFileMeta().getFileName();
            String filePath = mContext.getFilesDir() + "/HuaShiIM/JCamera/";
            File file = new File(filePath, fileName);
            if (file.exists()) {
                playVideo(mContext, mPlayer, filePath + fileName, uiMessage);
            } else {
                clickPlayVideo(mContext, mPlayer, uiMessage);
            }
        } else {
            // An empty stored path means the video is looked up in the JCamera directory; a
            // non-empty path is played as is, without an existence check.
            if (TextUtils.isEmpty(uiMessage.fileMeta.getFilePath())) {
                if (new File(mContext.getFilesDir() + "/HuaShiIM/JCamera/", uiMessage.fileMeta.getFileName()).exists()) {
                    playVideo(mContext, mPlayer, mContext.getFilesDir() + "/HuaShiIM/JCamera/" + uiMessage.fileMeta.getFileName(), uiMessage);
                } else {
                    clickPlayVideo(mContext, mPlayer, uiMessage);
                }
            } else {
                playVideo(mContext, mPlayer, uiMessage.fileMeta.getFilePath(), uiMessage);
            }
        }
    }

    private void playVideo(Activity mContext, VideoPlayer mPlayer, String path, UiMessage uiMessage) {
        // Both the static stop and this player's own release run before setUp, so a recycled
        // player does not carry on with its previous source.
        VideoPlayer.releaseStop();
        mPlayer.release();
        LogUtil.e("播放地址：" + path);
        mPlayer.setUp(path, "", false);
        // The thumbnail shown before playback comes from the message's image URL, not from the
        // video file.
        Glide.with(mContext).load(uiMessage.getImageMp4Url()).into(mPlayer.ivThumb);
        mPlayer.setActivity(mContext);
    }

    private void clickPlayVideo(final Activity mContext, final VideoPlayer mPlayer, UiMessage uiMessage) {
        // Any exception here is logged and swallowed, and the player is then left without a new
        // source.
        try {
            FileMeta fileMeta = uiMessage.getFileMeta();
            String fileName = fileMeta.getFileName();
            String fileMd5 = fileMeta.getFileMd5();
            long fileLength = fileMeta.getFileLength();
            String fileImageUrl = fileMeta.getFileImagePath();
            // Downloads are written to the same JCamera directory that previewVideo checks for
            // local copies.
            String filePath = mContext.getFilesDir() + "/HuaShiIM/JCamera/";

            if (fileMeta != null) {

                final ProgressBar loadingProgressBar = (ProgressBar) mPlayer.findViewById(R.id.loading);

                // The spinner is shown before any branch is chosen; in this code the observer
                // hides it only on a download error.
                loadingProgressBar.setVisibility(View.VISIBLE);

                LogUtil.e(">>>>>>>> 【!】fileName=" + fileName + ",filePath=" + filePath + ",fileImageUrl=" + fileImageUrl);

                // ** 文件下载相关 **/
                BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
                //1.先判断是否是当前任务，如果是，直接特殊处理
                boolean isCurrent = bfdm.isCurrentFile(fileMd5);
                // isCurrent means the manager's current task is for this file's MD5.
                if (isCurrent) {
                    // A file counts as complete only when its length equals the expected one; with
                    // 1048576 bytes expected and 524288 on disk, the code falls through to the
                    // status switch.
                    boolean isFileCompelte = isLocalFileCompelte(filePath + fileName, fileLength);
                    if (isFileCompelte) {
                        LogUtil.e("【文件查看-当前任务】[isFileCompelte=true]initListeners调用中。。");
                        playVideo(mContext, mPlayer, filePath + fileName, uiMessage);
                    } else {
                        LogUtil.e("【文件查看-当前任务】[isFileCompelte=false]initListeners调用中。。（bfdm.getFileStatus()=" + bfdm.getFileStatus() + ")");
                        // The manager's own status decides the case when the local file is short:
                        // complete plays, not complete or paused restarts the download from the
                        // local length, and any other status does nothing.
                        switch (bfdm.getFileStatus()) {
                            case FILE_COMPLETE:
                                playVideo(mContext, mPlayer, filePath + fileName, uiMessage);
                                break;
                            case FILE_NOT_COMPLETE:
                                doDownload(mPlayer, fileMd5, filePath, fileName, fileLength, loadingProgressBar);
                                break;
                            // A file still downloading keeps on; this player only takes over the
                            // observer, so the finished file plays here.
                            case FILE_DOWNLOADING:
                                initObservers(fileMd5, mPlayer, loadingProgressBar);
                                break;
                            case FILE_DOWNLOAD_PAUSE:
                                doDownload(mPlayer, fileMd5, filePath, fileName, fileLength, loadingProgressBar);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    //2.否则为非当前任务：如果文件已存在，直接打开，否则开始下载
                    boolean isFileCompelte = isLocalFileCompelte(filePath + fileName, fileLength);
                    if (isFileCompelte) {
                        LogUtil.e("【文件查看-非当前任务】initListeners调用中，用户可以直接打开文件，因为文件已就绪。");
                        playVideo(mContext, mPlayer, filePath + fileName, uiMessage);
                    } else {
                        //---- 当前是非正在下载的文件，本地也不存在，此时用户应该是可以去下载的
                        LogUtil.e("【文件查看-非当前任务】initListeners调用中，用户应是点击 doDownload()了");
                        doDownload(mPlayer, fileMd5, filePath, fileName, fileLength, loadingProgressBar);
                    }
                }
            } else {
                playVideo(mContext, mPlayer, filePath + fileName, uiMessage);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 打开文件前要先校验本地文件是否存在，不存在的话，就不用打开了。
     *
     * @param fileFullPath 要判断的文件路径
     * @param fileLength   对应的已知的预期文件长度
     * @return 文件存在且长度和预期的一致时返回ture，否则false，即认为文件不存在
     */
    private boolean isLocalFileCompelte(String fileFullPath, long fileLength) {
        File f = new File(fileFullPath);
        return (f.exists() && f.length() == fileLength);
    }

    private void doPause() {
        BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        // ** 执行任务暂停动作 **/
        bfdm.pauseTask();
    }

    private void doDownload(final VideoPlayer mPlayer, final String fileMd5, final String filePath, final String fileName, final long fileLength, ProgressBar loadingProgressBar) {
        //-- 初始化处理相关的UI
        initObservers(fileMd5, mPlayer, loadingProgressBar);

        final BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        LogUtil.e("【文件查看】[doDownload] bfdm=" + bfdm + ", bfdm.fileStatus=" + bfdm.getFileStatus());
        bfdm.printDebug();

        // Starts at once when this MD5 is already the manager's task or the manager is idle;
        // otherwise the user must confirm before the other file's download is cancelled.
        if (bfdm.isCurrentFile(fileMd5) || !bfdm.isDownloading()) {
            doDownloadImpl(bfdm, fileMd5, filePath, fileName, fileLength);
        } else {//当前正在下载的文件和想要下载的文件不同
            LogUtil.e("【文件查看】下载管理器中存在未完成的下载任务。。。");
            // Only the right button acts: it cancels the running task and starts this one. The
            // left button leaves both alone.
            DialogManage.ConfirmDialog(mContext, mContext.getResources().getString(R.string.general_prompt), "\"" + bfdm.getFileName() + "\"正在后台下载中，开始新的下载前需先停止该文件的下载，确认要这样做吗？", mContext.getResources().getString(R.string.general_no), mContext.getResources().getString(R.string.general_yes), new DialogManage.onCallBack() {
                @Override
                public void onRightBut() {
                    // ** 关闭正在下载的旧任务 **/
                    bfdm.cancelTask(true);
                    doDownloadImpl(bfdm, fileMd5, filePath, fileName, fileLength);
                }

                @Override
                public void onLeftBut() {
                }
            });
        }
    }

    private void initObservers(final String fileMd5, final VideoPlayer mPlayer, final ProgressBar loadingProgressBar) {
        // Each call installs a new observer that captures this MD5, player and spinner, and every
        // callback rechecks isCurrentFile so events for another task only log.
        final BigFileDownloadManager bfdm = HsIMSdk.bigFileDownloadManager;
        bfdm.setDownloadObserver(new BigFileDownloadManager.BigFileDownloadObserver() {
            @Override
            protected void onPreExecute(String taskUuid) {
                boolean isCurrent = bfdm.isCurrentFile(fileMd5);
                if (isCurrent) {
                    LogUtil.e("[观察者实现类中-非当前任务] onPreExecute被调用了！");
                }
            }

            @Override
            protected void onProgressUpdate(String taskUuid, Integer... values) {
                boolean isCurrent = bfdm.isCurrentFile(fileMd5);
                if (isCurrent) {
                    LogUtil.e("下载进度" + Arrays.toString(values));
                }
            }

            @Override
            protected void onPostExecute_onException(String taskUuid, Exception e) {
                boolean isCurrent = bfdm.isCurrentFile(fileMd5);
                if (isCurrent) {
                    LogUtil.e("[观察者实现类中-当前任务] onPostExecute_onException被调用了！");
                    ToastUitl.showShort("下载出错,请检查网络");
                    // On a download error for this file the user gets a network toast and the
                    // spinner is hidden.
                    loadingProgressBar.setVisibility(View.GONE);
                    LogUtil.e("【文件查看】文件下载停止了，原因是：" + e.getMessage());
                } else {
                    LogUtil.e("[观察者实现类中-非当前任务] onPostExecute_onException被调用了！");
                }
            }

            @Override
            protected void onPostExecute_onSucess(String taskUuid, String filePath) {
                boolean isCurrent = bfdm.isCurrentFile(fileMd5);
                if (isCurrent) {
                    LogUtil.e("[观察者实现类中-当前任务] onPostExecute_onSucess被调用了！");
                    // Plays the downloaded path with the message whose file has this MD5.
                    playVideo(mContext, mPlayer, filePath, findMessage(fileMd5));
                } else {
                    LogUtil.e("[观察者实现类中-非当前任务] onPostExecute_onSucess被调用了！");
                }
            }

            @Override
            protected void onCancel(String taskUuid) {
                boolean isCurrent = bfdm.isCurrentFile(fileMd5);
                if (isCurrent) {
                    LogUtil.e("[观察者实现类中-当前任务] onCancel被调用了！");
                } else {
                    LogUtil.e("[观察者实现类中-非当前任务] onCancel被调用了！");
                }
            }

            @Override
            protected void onPause(String taskUuid) {
                boolean isCurrent = bfdm.isCurrentFile(fileMd5);
                if (isCurrent) {
                    LogUtil.e("[观察者实现类中-当前任务] onPause被调用了！");
                } else {
                    LogUtil.e("[观察者实现类中-非当前任务] onPause被调用了！");
                }
            }
        });
    }

    private UiMessage findMessage(String fileMd5) {
        // Scans in list order and returns the first message whose FileMeta has this MD5, skipping
        // messages without FileMeta.
        for (UiMessage m : messages) {
            if (m.getFileMeta() != null && TextUtils.equals(fileMd5, m.getFileMeta().getFileMd5())) {
                return m;
            }
        }
        // With no match, the message at the position given to the constructor is used instead.
        return messages.get(currentPosition);
    }

    private File getLocalFilePath(String filePath, String fileName) {
        // java.io.File collapses the doubled separator when filePath already ends in "/", as the
        // JCamera path does.
        return new File(filePath + File.separator + fileName);
    }

    private long getLocalFileCurrentLength(String filePath, String fileName) {
        // File.length() is 0 for a missing file, so a first download starts at offset 0.
        long currentLength = getLocalFilePath(filePath, fileName).length();
        return currentLength;
    }

    private void doDownloadImpl(BigFileDownloadManager bfdm, String fileMd5, String filePath, String fileName, long fileLength) {
        // Invalid parameters have already raised a toast in checkInitParams, so this returns
        // silently.
        if (checkInitParams(fileMd5, filePath, fileName, fileLength)) {
        } else {
            return;
        }
        if (bfdm == null) {
            return;
        }
        //本地文件当前长度
        long currentLength = getLocalFileCurrentLength(filePath, fileName);
        // Clamps the offset so it is never negative.
        if (currentLength <= 0) { //绝对首次下载之前路径为空时
            currentLength = 0;
        }
        //本地文件长度大于后台发过来的文件长度，说明文件错误
        if (currentLength > fileLength) {
            ToastUitl.showShort("下载无法完成，原因是：文件大小异常");
            LogUtil.e("【文件查看】文下载无法完成，原因是：currentLength=" + currentLength + " > fileLength=" + fileLength);
            return;
        }

        // The current local length is passed as the start offset, so a partial file continues from
        // where it stopped.
        bfdm.startTask(fileMd5, currentLength, filePath, fileName, fileLength);
    }

    private boolean checkInitParams(String fileMd5, String filePath, String fileName, long fileLength) {
        // Rejects an empty name or directory, a non-positive length, or a name that resolves
        // outside the directory; the MD5 itself is only logged.
        if (CommonUtils.isStringEmpty(fileName) || CommonUtils.isStringEmpty(filePath) || fileLength <= 0
                || !isInsideDir(filePath, fileName)) {
            ToastUitl.showShort("无效的文件信息参数！");
            LogUtil.e("【文件查看】fileName=" + fileName + ", fileDir=" + filePath + ", fileMd5=" + fileMd5 + ", fileLen=" + fileLength);
            return false;
        } else {
            return true;
        }
    }

    private boolean isInsideDir(String dir, String name) {
        try {
            // Canonical paths resolve ".." and symbolic links, so a name like "../x.mp4" lands
            // outside base and fails.
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // The trailing separator stops a sibling folder such as "JCamera2" from passing as a
            // prefix match of "JCamera".
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }

}
