/*
 * Screen that shows a file's name and icon from intent extras and downloads it when the button is
 * tapped. OkHttpUtils saves the file as fileName under InitFilePreview's file directory. Each
 * request carries the tag "downgactivity", so the cancel button and onDestroy can abort it by tag.
 * On success it opens FileDisplayActivity with the saved path and courseName, then closes itself.
 * On error it deletes the partial file and shows a hint. The flags tagDown and cancelDownload are
 * shared between the click handlers and the callbacks, which lets an error caused by cancelling be
 * told apart from a real failure.
 */
package com.selbelio.docspreview.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selbelio.docspreview.R;
import com.selbelio.docspreview.utils.DownFileUtils;
import com.selbelio.docspreview.utils.InitFilePreview;
import com.hs.imlibrary.util.flyn.Eyes;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownFileActivity extends FragmentActivity {
	private Button				mBtnOpr;
	private ProgressBar			mProgress;
	private RelativeLayout		mRlDowmLadbar;
	private	TextView			mTvTitle,mTvFileName,mTvFileSize,mTvDown,mTvHint;
	private	String				courseFileUrl,fileName,courseFileFormat,courseName;
	private	int					fileSize;
	private ImageView			mImgFileiconView,mImgCancel,mImgBack;
	/**
	 * Set by the cancel button to whether a download was running at that moment. onError reads it
	 * to show the cancel hint instead of a network hint, then resets it to false.
	 */
	private boolean				cancelDownload = false;
	private boolean				tagDown = false;//是否正在下载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_file_activity);
		initView();//初始化
		initData();//初始化数据
		initListener();//添加监听
	}

	@Override
	protected void onDestroy() {
		// Aborts any request still running under the same tag used in onLoadingOkhttpFile, so the
		// download stops when this screen goes away.
		OkHttpUtils.getInstance().cancelTag("downgactivity");
		super.onDestroy();
	}
	/**
	 * 初始化
	 */
	private void initView() {
		Eyes.setStatusBarLightMode(this, Color.WHITE);
		mImgFileiconView = (ImageView) findViewById(R.id.big_file_viewer_activity_fileiconView);
		mTvFileName = (TextView) findViewById(R.id.big_file_viewer_activity_filenameView);
		mTvFileSize = (TextView) findViewById(R.id.big_file_viewer_activity_filesizeView);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnOpr = (Button) findViewById(R.id.big_file_viewer_activity_oprBtn);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mTvDown = (TextView) findViewById(R.id.big_file_viewer_activity_downding);
		mRlDowmLadbar = (RelativeLayout) findViewById(R.id.big_file_viewer_activity_downloadbar);
		mTvHint = (TextView) findViewById(R.id.big_file_viewer_activity_hintView);
		mImgCancel = (ImageView)findViewById(R.id.iv_cancels);
		mImgBack = (ImageView)findViewById(R.id.iv_back);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		//获取文件信息
		courseName = intent.getStringExtra("courseName");
		fileName = intent.getStringExtra("fileName");
		courseFileUrl = intent.getStringExtra("courseFileUrl");
		courseFileFormat = intent.getStringExtra("courseFileFormat");
		// Falls back to 1 when the caller passes no size.
		fileSize = intent.getIntExtra("fileSize",1);
		//设置文件图标
		mImgFileiconView.setImageDrawable(ContextCompat.getDrawable(this, DownFileUtils.getFileIconDrawableId(courseFileFormat)));
		mTvFileName.setText(fileName);
		mTvTitle.setText(fileName);

	}

	/**
	 * 添加点击事件
	 */
	private void initListener() {
		mBtnOpr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set only when a download starts. onError and onResponse clear it again.
				//有下载地址时直接下载
				if(!TextUtils.isEmpty(courseFileUrl)){
					tagDown = true;
					onLoadingOkhttpFile(courseFileUrl);
				}else{
					Toast.makeText(DownFileActivity.this,"文件已损坏，无法下载", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//取消下载
		mImgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tagDown must be copied before canCleDownLoad runs and before it is cleared. If
				// nothing was downloading, cancelDownload stays false and canCleDownLoad does
				// nothing.
				cancelDownload = tagDown;//取消下载
				canCleDownLoad();
				tagDown = false;
			}
		});

		mImgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 加载OkhttpFile
	 */
	private void onLoadingOkhttpFile(final String fileUrl) {
		// The FileCallBack writes the body to getFileDir() + fileName. onError, onResponse and
		// canCleDownLoad rebuild the same path with the same concatenation, so they must stay in
		// step with it.
		OkHttpUtils
				.get()
				.url(fileUrl)
				.tag("downgactivity")
				.build()
				.execute(new FileCallBack(InitFilePreview.get().getFileDir(),
						fileName) {
					@Override
					public void inProgress(float progress, long total, int id) {
						// progress is multiplied by 100 and truncated, so 0.427 becomes 42.
						mProgress.setProgress((int) (progress * 100));//显示下载进度
						mTvDown.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError(Call call, Response response, Exception e, int id) {
						tagDown = false;
						mBtnOpr.setText("重试");
						mBtnOpr.setBackgroundResource(R.drawable.common_btn_blue);
						mBtnOpr.setVisibility(View.VISIBLE);
						mRlDowmLadbar.setVisibility(View.VISIBLE);
						mTvDown.setVisibility(View.GONE);
						mRlDowmLadbar.setVisibility(View.GONE);

						// Removes the partly written file so a retry starts from scratch.
						File file = new File(InitFilePreview.get().getFileDir()+ fileName);
						// 判断文件是否存在
						if (file.exists()) {// 存在
							file.delete();// 删除错误文件
						}
						// Only a cancel made while tagDown was true reaches here. The flag is
						// cleared so a later genuine failure shows the network hint.
						if (cancelDownload) {
							showHint("你已取消下载！");
							cancelDownload = false;
						} else {
							// Timeouts are reported as a missing or damaged resource. Every other
							// exception is reported as a network problem.
							if (e instanceof SocketTimeoutException) {
								showHint("资源不存在或已损坏！");
							} else {
								showHint("网络异常，请检查你的网络！");
							}
						}
					}

					@Override
					public void onResponse(File file, int id) {
						tagDown = false;
						mRlDowmLadbar.setVisibility(View.GONE);
						mBtnOpr.setVisibility(View.GONE);
						mTvDown.setVisibility(View.GONE);
						//跳转到文件显示界面
						Intent intent = new Intent(DownFileActivity.this, FileDisplayActivity.class);
						// Uses the same directory + name as the download destination, so the
						// viewer opens the file just written.
						intent.putExtra("path", InitFilePreview.get().getFileDir()+ fileName);
						intent.putExtra("pdfTitle", courseName);
						startActivity(intent);
						// Closing here means pressing back in the viewer does not return to the
						// download screen.
						finish();
					}

					@Override
					public void onBefore(Request request, int id) {
						// Runs before any bytes arrive. It resets the bar from a previous attempt
						// and hides the button and any old hint, so a retry starts with a clean
						// view.
						mProgress.setProgress(0);
						mRlDowmLadbar.setVisibility(View.VISIBLE);
						mTvDown.setVisibility(View.VISIBLE);
						mBtnOpr.setVisibility(View.GONE);
						mTvHint.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 提示信息
	 * @param text
	 */
	private void showHint(String text) {
		// An empty or null text hides the hint view instead of showing a blank one.
		if (!TextUtils.isEmpty(text)) {
			mTvHint.setVisibility(View.VISIBLE);
		} else {
			mTvHint.setVisibility(View.GONE);
		}
		mTvHint.setText(text);
	}

	/**
	 * 取消下载
	 */
	private void canCleDownLoad() {
		// Does nothing unless a download is in progress, so tapping cancel while idle shows no
		// toast.
		if (tagDown) {
			OkHttpUtils.getInstance().cancelTag("downgactivity");
			if(!TextUtils.isEmpty(courseFileUrl)){
				File file = new File(InitFilePreview.get().getFileDir()
						+ fileName);
				// 判断文件是否存在
				if (file.exists()) {// 存在
					file.delete();// 删除错误文件
				}
			}
			Toast.makeText(DownFileActivity.this,"已取消下载",Toast.LENGTH_SHORT).show();
			// Resets the progress bar to zero, keeps the download bar shown and hides the button
			// and the hint.
			mProgress.setProgress(0);
			mRlDowmLadbar.setVisibility(View.VISIBLE);
			mTvDown.setVisibility(View.VISIBLE);
			mBtnOpr.setVisibility(View.GONE);
			mTvHint.setVisibility(View.GONE);
		}
	}
}
