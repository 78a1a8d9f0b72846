/*
 * Shows one file passed in by Intent (icon, name and size) and drives a single action button that
 * opens it or downloads, pauses or resumes it through the SDK's shared BigFileDownloadManager.
 * initView reads and checks the Intent values, builds a download observer and sets the first
 * button state. The button state comes from the local file's length and, when the manager is busy
 * with the same MD5, from the manager's own status. onResume registers the observer and re-reads
 * the current state, and onPause clears the registration. Opening the file successfully closes the
 * screen.
 */
package com.hs.imlibrary.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.app.AlertDialog;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.OpenFileUtil;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.bigfile.BigFileDownloadManager;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.vv.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 大文件查看器界面Activity.
 */
public class BigFileViewerActivity extends DataLoadableActivity
{
    private static final String TAG = "BigFileViewerActivity";

    /** to be loaded：要显示的文件名 */
    private String fileName;
    /** to be loaded：文件下载存放路径 */
    private String fileDir;
    /** to be loaded：文件的MD5 */
    private String fileMd5;
    /** to be loaded：文件大小 */
    private long fileLength;
    /** to be loaded：是否允许下载此文件*/
    private boolean canDownload = false;

    /** 大文件下载任务观察者 */
    private BigFileDownloadManager.BigFileDownloadObserver downloadObserver = null;
    /** 文件图标 */
    private ImageView mViewFileIcon = null;
    /** 文件名显示view */
    private TextView mViewFileName = null;
    /** 文件大小显示view */
    private TextView mViewFileSize = null;
    /** 文件下载进度条 */
    private ProgressBar mDownloadProgress = null;
    /** 文件打开/下载按钮 */
    private Button mBtnOpr = null;
    /** 状态提示 */
    private TextView mViewHint = null;
    /** 返回按钮 */
    private ImageView mBtnBack;

    /**
     * Registers the observer built in initObservers, then re-reads the state to catch events
     * missed while paused. downloadObserver stays null when initView returned early for invalid
     * parameters, and that check skips the refresh in that case.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        /* 注册下载观察者 */
        ChatClientManager.getInstance().getHsIMSdk().bigFileDownloadManager.setDownloadObserver(downloadObserver);
        /* 暂停期间未收到的下载事件：按当前状态刷新界面 */
        if (downloadObserver != null)
            this.initFileStatusForUI();
    }

    /**
     * Clears the registration made in onResume, so download events are not delivered to this
     * screen while it is paused.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        /* 取消注册观察者 */
        ChatClientManager.getInstance().getHsIMSdk().bigFileDownloadManager.setDownloadObserver(null);
    }

    /**
     * The order matters here: parameters are read and clamped, then validated, and only a valid
     * set reaches the icon, observer and status setup. A negative length such as -1 is clamped to
     * 0, which checkInitParams then rejects: it shows a toast and the screen finishes.
     */
    @Override
    public void initView()
    {
        setContentView(R.layout.big_file_viewer_activity);
        Eyes.setStatusBarLightMode(this, -1);

        mViewFileIcon = (ImageView)this.findViewById(R.id.big_file_viewer_activity_fileiconView);
        mViewFileName = (TextView)this.findViewById(R.id.big_file_viewer_activity_filenameView);
        mViewFileSize = (TextView)this.findViewById(R.id.big_file_viewer_activity_filesizeView);
        mDownloadProgress = (ProgressBar)this.findViewById(R.id.big_file_viewer_activity_downloadbar);
        mBtnOpr = (Button)this.findViewById(R.id.big_file_viewer_activity_oprBtn);
        mViewHint = (TextView)this.findViewById(R.id.big_file_viewer_activity_hintView);
        mBtnBack = (ImageView) this.findViewById(R.id.iv_back);

        // Hidden at first. refreshUI and showDownloadPregress reveal the bar later, and showHint
        // reveals the hint.
        mDownloadProgress.setVisibility(View.GONE);
        mViewHint.setVisibility(View.GONE);

        /* 解析并初始化传递过来的文件参数信息. */
        ArrayList paramAry = this.parseBigFileViewerIntent(this.getIntent());
        // The indexes match the order in which parseBigFileViewerIntent adds values. The (long)
        // and (boolean) casts unbox the Long and Boolean that were autoboxed when they were added.
        this.fileName = (String)paramAry.get(0);
        this.fileDir = (String)paramAry.get(1);
        this.fileMd5 = (String)paramAry.get(2);
        this.fileLength = (long)paramAry.get(3);
        this.canDownload = (boolean)paramAry.get(4);
        LogUtil.d(TAG, "【文件查看】Intent传进来的参数：fileName="+this.fileName+", fileDir="+ this.fileDir + ", fileMd5="+ this.fileMd5 + ", fileLen=" + this.fileLength);

        /* 文件大小为负时按0处理 */
        if(this.fileLength < 0)
            this.fileLength = 0;

        /* 校验传递进来的参数，参数无效则关闭本界面. */
        boolean nowKeeping = this.checkInitParams();
        // Returning here skips initObservers, which leaves downloadObserver null for onResume.
        if (!nowKeeping)
        {
            this.finish();
            return;
        }

        // The icon is chosen from the file name's extension through getFileIconDrawableId.
        this.mViewFileIcon.setImageDrawable(this.getResources().getDrawable(BigFileViewerActivity.getFileIconDrawableId(this.fileName)));
        this.mViewFileName.setText(this.fileName);

        /* 初始化大文件下载任务观察者. */
        initObservers();

        /* 初始化界面上的文件状态显示. */
        this.initFileStatusForUI();
    }

    /**
     * 解析intent中传递的初始化参数.
     *
     * @param intent intent实例
     * @return 解析结构数组
     */
    private ArrayList parseBigFileViewerIntent(Intent intent)
    {
        // A missing name, directory or MD5 extra becomes null. A missing length becomes 0, which
        // checkInitParams rejects, and a missing download flag becomes false, so the button only
        // opens the file.
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__fileName__"));
        list.add(intent.getSerializableExtra("__fileDir__"));
        list.add(intent.getSerializableExtra("__fileMd5__"));
        list.add(intent.getLongExtra("__fileLength__", 0));
        list.add(intent.getBooleanExtra("__canDownload__", false));

        return list;
    }

    /**
     * Empty because every value this screen needs arrives in the Intent.
     */
    @Override
    protected void initDatas()
    {}

    @Override
    public void initListener()
    {
        initListeners();
    }

    /**
     * Nothing to draw, since queryData never returns data.
     */
    @Override
    protected void refreshToView(Object dfserver)
    {
        /* do nothing */
    }

    @Override
    protected DataFromServer queryData(String... params)
    {
        /* 本界面需要的所有数据全部从Intent中得到，此处不进行任何服务器查询操作 */
        return null;
    }

    /**
     * 拾取控件，并设置监听器事件.
     */
    protected void initListeners()
    {
        // One button carries every action, and what it does is decided at click time. When
        // canDownload is false the button only tries to open the local file. Otherwise the choice
        // depends on whether the manager is working on this MD5 and on whether the local file is
        // already complete.
        this.mBtnOpr.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /* 本地打开或下载打开文件 */
                if(BigFileViewerActivity.this.canDownload)
                {
                    BigFileDownloadManager bfdm = ChatClientManager.getInstance().getHsIMSdk().bigFileDownloadManager;
                    // The manager is busy with this same file, so its status decides the action
                    // unless the local file is already complete.
                    if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                    {
                        // A local file whose length equals fileLength is opened at once, even if
                        // the manager's status has not yet caught up.
                        if (BigFileViewerActivity.this.isLocalFileCompelte())
                        {
                            Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=true]initListeners调用中。。");
                            BigFileViewerActivity.this.doOpen();
                        } else
                        {
                            Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=false]initListeners调用中。。（bfdm.getFileStatus()=" + bfdm.getFileStatus() + ")");
                            // DOWNLOADING pauses the task. NOT_COMPLETE and DOWNLOAD_PAUSE both go
                            // to doDownload, which resumes from the bytes already on disk.
                            // COMPLETE opens the file.
                            switch (bfdm.getFileStatus())
                            {
                                case FILE_COMPLETE:
                                    /* 说明已经拥有完整的文件了 */
                                    BigFileViewerActivity.this.doOpen();
                                    break;
                                case FILE_NOT_COMPLETE:
                                    /* 文件未下载完成，用户点击"下载文件" */
                                    BigFileViewerActivity.this.doDownload();
                                    break;
                                case FILE_DOWNLOADING:
                                    /* 文件下载中，用户点击"暂停下载" */
                                    BigFileViewerActivity.this.doPause();
                                    break;
                                case FILE_DOWNLOAD_PAUSE:
                                    /* 文件下载暂停了，用户点击"继续下载" */
                                    BigFileViewerActivity.this.doDownload();
                                    break;
                                default:
                                    break;
                            }
                            // Reads the status again after the action, so the button follows any
                            // change that happened at once. Later changes arrive through the
                            // observer.
                            BigFileViewerActivity.this.refreshUI(bfdm.getFileStatus());
                        }
                    } else
                    {
                        /* 非当前任务，要检查本地文件 */
                        if (BigFileViewerActivity.this.isLocalFileCompelte())
                        {
                            Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户可以直接打开文件，因为文件已就绪。");
                            BigFileViewerActivity.this.doOpen();
                        } else
                        {
                            Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户应是点击 doDownload()了");
                            // The manager is idle or busy with another file. doDownload may first
                            // ask the user before it cancels another active download.
                            BigFileViewerActivity.this.doDownload();
                        }
                    }
                }
                else{
                    // Opening is the only action when downloading is not allowed. doOpen shows a
                    // toast if the file is absent.
                    BigFileViewerActivity.this.doOpen();
                }
            }
        });
        this.mBtnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 初始化大文件下载任务观察者.
     */
    private void initObservers()
    {
        // The manager is shared and may be downloading a different file. Each callback therefore
        // acts only when the manager's current file matches this fileMd5, and the taskKey argument
        // is not consulted.
        this.downloadObserver = new BigFileDownloadManager.BigFileDownloadObserver()
        {
            // The manager reference is taken once, when the observer is created, and is reused by
            // every callback.
            BigFileDownloadManager bfdm = ChatClientManager.getInstance().getHsIMSdk().bigFileDownloadManager;

            @Override
            protected void onPreExecute(String taskKey)
            {
                // Shows the bar with a starting value taken from the bytes already on disk, so a
                // resumed download does not start from zero. It also clears any hint left by an
                // earlier failure.
                if(this.bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
                    Log.d(TAG, "[观察者实现类中-当前任务] onPreExecute被调用了！");
                    this._refreshUI();
                    BigFileViewerActivity.this.showDownloadPregress(true);
                    BigFileViewerActivity.this.showHint(null);
                }
                else
                {
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPreExecute被调用了！");
                }
            }

            @Override
            protected void onProgressUpdate(String taskKey, Integer... progress)
            {
                // progress[0] is passed straight to setProgress, on the same bar that
                // showDownloadPregress fills with a 0 to 100 value. The size label is refreshed on
                // each update.
                if(this.bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
                    this._refreshUI();
                    BigFileViewerActivity.this.mDownloadProgress.setProgress(progress[0]);
                    BigFileViewerActivity.this.showLocalFileSize();
                }
            }

            @Override
            protected void onPostExecute_onException(String taskKey, Exception e)
            {
                // The failure hint stays visible until the next onPreExecute clears it. The button
                // is reset from the manager's status after the failure.
                if(this.bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
                    Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onException被调用了！");
                    this._refreshUI();

                    BigFileViewerActivity.this.showHint("文件下载无法继续，请检查您的网络.");
                    Log.d(TAG, "【文件查看】文件下载停止了，原因是："+e.getMessage());
                }
                else
                {
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onException被调用了！");
                }
            }

            @Override
            protected void onPostExecute_onSucess(String taskKey, String fileDir)
            {
                // Only the button and size are refreshed here. refreshUI hides the bar if the
                // manager reports FILE_COMPLETE.
                if(this.bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
                    Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onSucess被调用了！");
                    this._refreshUI();
                }
                else
                {
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onSucess被调用了！");
                }
            }

            @Override
            protected void onCancel(String taskKey)
            {
                if(this.bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
                    Log.d(TAG, "[观察者实现类中-当前任务] onCancel被调用了！");
                    this._refreshUI();
                }
                else
                {
                    Log.d(TAG, "[观察者实现类中-非当前任务] onCancel被调用了！");
                }
            }

            @Override
            protected void onPause(String taskKey)
            {
                if(this.bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
                    Log.d(TAG, "[观察者实现类中-当前任务] onPause被调用了！");
                    this._refreshUI();
                }
                else
                {
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPause被调用了！");
                }
            }

            // Reads the status at call time rather than from the event, so the button shows the
            // manager's current state.
            private void _refreshUI()
            {
                if(this.bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                    BigFileViewerActivity.this.refreshUI(this.bfdm.getFileStatus());
            }
        };
    }

    /**
     * 初始化本界面各按钮显示文字，根据当前文件是否已下载完成，初始显示状态为：【打开文件】或【下载文件】。
     *
     * @see BigFileDownloadManager.FileStatus
     */
    private void initFileStatusForUI()
    {
        // Builds the first button state. Without download permission the file is treated as
        // complete and can only be opened. Otherwise a complete local file wins, then the
        // manager's status if it holds this MD5, and in all other cases NOT_COMPLETE.
        if(this.canDownload)
        {
            File localFile = this.getLocalFilePath();

            // Completeness means the file exists and its length equals fileLength exactly.
            if (this.isLocalFileCompelte())
            {
                this.refreshUI(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
            } else
            {
                Log.i(TAG, localFile.getAbsolutePath() + " 未下载完成。。。");

                BigFileDownloadManager bfdm = ChatClientManager.getInstance().getHsIMSdk().bigFileDownloadManager;
                if (bfdm.isCurrentFile(this.fileMd5))
                {
                    this.refreshUI(bfdm.getFileStatus());
                    // The bar shows the bytes already on disk both while downloading and while
                    // paused, so the user sees how far the file got.
                    if (bfdm.isDownloading() || bfdm.isPause())
                        this.showDownloadPregress(true);
                } else
                {
                    this.refreshUI(BigFileDownloadManager.FileStatus.FILE_NOT_COMPLETE);
                }
            }
        } else{
            refreshUI(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
        }
    }

    /**
     * 根据当前文件状态，进行本界面底部文字显示更新.
     *
     * @param status 文件下载状态
     * @see BigFileDownloadManager.FileStatus#FILE_COMPLETE 文件已下载完成或不需要进行下载<br>
     * @see BigFileDownloadManager.FileStatus#FILE_NOT_COMPLETE 文件未下载完成<br>
     * @see BigFileDownloadManager.FileStatus#FILE_DOWNLOADING 文件下载中<br>
     * @see BigFileDownloadManager.FileStatus#FILE_DOWNLOAD_PAUSE 文件下载已暂停或停止<br>
     */
    private void refreshUI(BigFileDownloadManager.FileStatus status)
    {
        // Each status sets the button text, its background and whether the bar is shown. A status
        // not listed leaves the button unchanged.
        switch (status)
        {
            case FILE_COMPLETE:
                this.mBtnOpr.setText("打开文件");
                this.mBtnOpr.setBackgroundResource(R.drawable.common_btn_green);
                this.mDownloadProgress.setVisibility(View.GONE);
                break;
            case FILE_NOT_COMPLETE:
                this.mBtnOpr.setText("下载文件");
                this.mBtnOpr.setBackgroundResource(R.drawable.common_btn_blue);
                this.mDownloadProgress.setVisibility(View.GONE);
                break;
            case FILE_DOWNLOADING:
                this.mBtnOpr.setText("暂停下载");
                this.mBtnOpr.setBackgroundResource(R.drawable.common_btn_red_2018);
                this.mDownloadProgress.setVisibility(View.VISIBLE);
                break;
            case FILE_DOWNLOAD_PAUSE:
                this.mBtnOpr.setText("点击继续下载");
                this.mBtnOpr.setBackgroundResource(R.drawable.common_btn_blue);
                this.mDownloadProgress.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The size label is refreshed for every status, so partial downloads show their progress
        // in bytes as well.
        this.showLocalFileSize();
    }

    /**
     * 显示提示消息.
     *
     * @param msg 提示消息
     */
    private void showHint(String msg)
    {
        // An empty message, as judged by CommonUtils.isStringEmpty with true as its second
        // argument, hides the hint. The text is still set, so showHint(null) also clears it.
        if(CommonUtils.isStringEmpty(msg, true))
            this.mViewHint.setVisibility(View.GONE);
        else
            this.mViewHint.setVisibility(View.VISIBLE);

        this.mViewHint.setText(msg);
    }

    /**
     * 进行文件大小显示.<br>
     * 如果本地文件大小与远程不一致时，显示为斜线分隔的形式，例：【280KB/10M】，否则显示单个，如：【10M】。
     */
    private void showLocalFileSize()
    {
        // File.length() gives 0 for a missing file, so the label shows only the total when nothing
        // is on disk or the file is complete. For example, 286720 bytes on disk of 10485760
        // expected shows both sizes joined by a slash. A local file larger than expected also
        // shows two values.
        long localFileCurrentLength = this.getLocalFileCurrentLength();
        if (localFileCurrentLength <= 0 || localFileCurrentLength == this.fileLength)
            this.mViewFileSize.setText(CommonUtils.getConvenientFileSize(this.fileLength, 2));
        else
            this.mViewFileSize.setText(CommonUtils.getConvenientFileSize(localFileCurrentLength, 2) + "/" + CommonUtils.getConvenientFileSize(this.fileLength, 2));
    }

    /**
     * 返回本地文件路径.
     *
     * @return 本地文件路径
     */
    private File getLocalFilePath()
    {
        // The path is built by joining fileDir and fileName with the platform separator. Every
        // local check and the download target use this one path.
        return new File( this.fileDir + File.separator + this.fileName);
    }

    /**
     * 获得本地文件的已下载字节大小.
     *
     * @return 本地文件大小
     */
    private long getLocalFileCurrentLength()
    {
        // Returns 0 when the file does not exist, which doDownloadImpl uses as the offset for a
        // fresh download.
        return this.getLocalFilePath().length();
    }

    /**
     * 检查当前本地文件是否已下载完成（文件存在且大小一致）.
     *
     * @return true表示已存在且是下载完整的文件，否则为false
     */
    private boolean isLocalFileCompelte()
    {
        // Completeness is checked by length only; the content is not compared with fileMd5. With
        // fileLength 1000, a local file of 999 or 1001 bytes counts as not complete.
        File localFile = this.getLocalFilePath();
        if(localFile.exists())
            return localFile.length() == this.fileLength;
        return false;
    }

    /**
     * 校验初始化参数是否有效.
     *
     * @return true表示有效，否则无效
     */
    private boolean checkInitParams()
    {
        // fileMd5 is not checked here. Besides initView, doDownloadImpl calls this again before
        // every download, and it shows the toast each time it fails.
        if (CommonUtils.isStringEmpty(this.fileName)
                || CommonUtils.isStringEmpty(this.fileDir)
                || this.fileLength <= 0)
        {
            ToastUitl.showShort("无效的文件信息参数！");
            Log.w(TAG, "【文件查看】fileName=" + this.fileName + ", fileDir="+ this.fileDir + ", fileMd5=" + this.fileMd5 + ", fileLen=" + this.fileLength);
            return false;
        }
        return true;
    }



    /**
     * 显示或隐藏下载进度条.<br>
     * 显示时进度直接从当前已下载的文件大小在进行显示.
     *
     * @param showOrHide true为显示，否则为隐藏
     */
    private void showDownloadPregress(boolean showOrHide)
    {
        // The long multiplication keeps localLength*100 from overflowing int before the division.
        // For example, 2621440 of 10485760 bytes gives 262144000/10485760 = 25. Any value at or
        // above fileLength becomes 100. checkInitParams guarantees fileLength > 0, so the division
        // cannot be by zero.
        if(showOrHide)
        {
            this.mDownloadProgress.setVisibility(View.VISIBLE);

            long localFileCurrentLength = this.getLocalFileCurrentLength();
            int progress = localFileCurrentLength >= this.fileLength?100:(int)(localFileCurrentLength*100/this.fileLength);
            this.mDownloadProgress.setProgress(progress);
        }
        else
        {
            this.mDownloadProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 开始下载本文件，传递fileMd5参数到下载任务实例中去.
     */
    private void doDownload()
    {
        final BigFileDownloadManager bfdm = ChatClientManager.getInstance().getHsIMSdk().bigFileDownloadManager;
        Log.d(TAG, "【文件查看】[doDownload] bfdm="+bfdm+", bfdm.fileStatus="+bfdm.getFileStatus());
        bfdm.printDebug();

        /* 检查是否BigFileDownloadManager中已经有下载任务在执行了，有的话要弹出对话框让用户确认. */
        if (!bfdm.isCurrentFile(this.fileMd5) && bfdm.isDownloading())
        {
            Log.d(TAG, "【文件查看】下载管理器中存在未完成的下载任务。。。");

            new AlertDialog.Builder(this).setTitle(R.string.general_prompt)
                    .setMessage("\"" + bfdm.getFileName() + "\"正在后台下载中，开始新的下载前需先停止该文件的下载，确认要这样做吗？")
                    .setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            /* 取消前一个下载任务后再开始本文件的下载 */
                            bfdm.cancelTask(true);
                            doDownloadImpl(bfdm);
                        }
                    })
                    .setNegativeButton(R.string.general_no, null).show();
        } else
        {
            this.doDownloadImpl(bfdm);
        }
    }

    /**
     * 开始下载本文件，传递fileMd5参数到下载任务实例中去.
     *
     * @param bfdm 下载管理器实例
     */
    private void doDownloadImpl(BigFileDownloadManager bfdm)
    {
        // The parameters are checked again here because this also runs from the dialog callback.
        if (!this.checkInitParams() || bfdm == null)
            return;

        // Resumes from the bytes already on disk. A missing file gives 0, so the download starts
        // from the beginning.
        long currentLength = this.getLocalFileCurrentLength();
        currentLength = currentLength > 0 ? currentLength : 0;

        // A local file longer than expected cannot be resumed. For example, 1200 bytes on disk
        // with fileLength 1000 shows a hint and starts no task.
        if(currentLength > this.fileLength)
        {
            String hint = "下载无法完成，原因是：文件大小异常.";
            this.showHint(hint);
            Log.w(TAG, "【文件查看】文下载无法完成，原因是：currentLength=" + currentLength + " > fileLength=" + this.fileLength);
        }
        else
        {
            // Passes the resume offset and expected total so the manager can continue the file at
            // fileDir/fileName, keyed by fileMd5.
            bfdm.startTask(this.fileMd5, currentLength, this.fileDir, this.fileName, this.fileLength);
        }
    }

    /**
     * 暂停文件的下载（是暂停而不是直接停止）.
     */
    private void doPause()
    {
        // Pauses whatever task the manager is running. The button handler calls this only when
        // that task is this MD5 and is downloading.
        BigFileDownloadManager bfdm = ChatClientManager.getInstance().getHsIMSdk().bigFileDownloadManager;
        bfdm.pauseTask();
        this.refreshUI(bfdm.getFileStatus());
    }

    /**
     * 使用系统默认的打开方式打开本地文件，打开成功后关闭本界面.
     */
    private void doOpen()
    {
        // Only existence is checked, not completeness, so when canDownload is false any existing
        // file is handed to OpenFileUtil.
        File targetFile = this.getLocalFilePath();
        if (targetFile.exists())
        {
            if(!OpenFileUtil.openFile(this, targetFile.getAbsolutePath()))
            {
                ToastUitl.showShort("没有找到可以打开此文件的程序，请安装相关程序后再试！");
            }
            else
            {
                // The screen closes only after the file was opened successfully. A failure keeps
                // it open and shows a toast.
                this.finish();
            }
        } else
        {
            ToastUitl.showShort("文件不存在，请稍后再试！");
        }
    }

    /**
     * 获得文件类型对应的图标Drawable id（内部通过文件后缀名取出）.
     *
     * @param filename 文件名
     * @return 图标Drawable id
     */
    public static int getFileIconDrawableId(String filename)
    {
        // The unknown-file icon is the fallback for a null extension or one not listed below.
        int resourceId = R.drawable.file_type_unknow_big;

        String ext = FileHelper.getFileExName(filename);
        if (ext != null)
        {
            // Lowercasing makes the match case-insensitive, so an extension returned as "XLSX" is
            // compared as "xlsx" and gets the Excel icon.
            ext = ext.toLowerCase();
            if ("xls".equals(ext) || "xlsx".equals(ext))
                resourceId = R.drawable.file_type_excel_big;
            else if ("gif".equals(ext))
                resourceId = R.drawable.file_type_gif_big;
            else if ("html".equals(ext) ||"htm".equals(ext))
                resourceId = R.drawable.file_type_html_big;
            else if ("jpg".equals(ext) || "jpeg".equals(ext))
                resourceId = R.drawable.file_type_jpg_big;
            else if ("mp4".equals(ext))
                resourceId = R.drawable.file_type_mp4_big;
            else if ("pdf".equals(ext))
                resourceId = R.drawable.file_type_pdf_big;
            else if ("png".equals(ext))
                resourceId = R.drawable.file_type_png_big;
            else if ("ppt".equals(ext) || "pptx".equals(ext))
                resourceId = R.drawable.file_type_ppt_big;
            else if ("rar".equals(ext))
                resourceId = R.drawable.file_type_rar_big;
            else if ("txt".equals(ext))
                resourceId = R.drawable.file_type_txt_big;
            else if ("apk".equals(ext))
                resourceId = R.drawable.file_type_apk_big;
            else if ("doc".equals(ext) || "docx".equals(ext))
                resourceId = R.drawable.file_type_word_big;
            else if ("zip".equals(ext) || "7z".equals(ext) || "gz".equals(ext) || "tar".equals(ext))
                resourceId = R.drawable.file_type_zip_big;
        }

        // Public and static, so any caller can choose the same icon from a file name without this
        // screen.
        return resourceId;
    }
}
