/*
 * Drives one resumable download at a time and reports its life cycle to a single observer.
 * startTask cancels any earlier task and records the file's MD5, directory, name and length. It
 * then builds the URL from the MD5 and the byte count already held, and starts a DownloadAsyncRoot
 * whose callbacks set fileStatus and forward each event. pauseTask stops the task but keeps the
 * file details; cancelTask also clears them. The observer is set separately and may be null, in
 * which case events are only logged.
 */
package com.hs.imlibrary.util.bigfile;

import android.content.Context;
import android.util.Log;

import com.hs.imlibrary.sendfile.ReceivedFileHelper;

public class BigFileDownloadManager {

	/**log标识 */
	private static final String TAG = "BigFileDownloadManager";
	/** 上下文对象的引用 */
	private Context context = null;
	/** 监听者的引用 */
	private BigFileDownloadObserver downloadObserver = null;
	/** 当前文件状态 */
	private FileStatus fileStatus = null;
	
	/** 当前下载的文件的文件名 */
	private String fileName = null;
	/** 当前下载的文件的MD5 */
	private String fileMd5 = null;
	/** 当前下载的文件的服务器端文件大小 */
	private long fileLength = 0;
	/** 当前下载的文件保存的目录 */
	private String fileDir = null;
	/** 异步下载文件任务的句柄 */
	private HttpBigFileDownloadHelper.DownloadAsyncRoot downloadTask = null;
	
	
	public BigFileDownloadManager(Context context){
		this.context = context;
	}
	
	/**
	 * 开始并启动一个文件下载的异步任务
	 * 
	 * @param _fileMd5 文件的MD5
	 * @param _currentLength 文件的当前大小
	 * @param _fileDir 文件保存到本地的目录
	 * @param _fileName 文件的名字
	 * @param _fileLength 文件的总长度
	 */
	public void startTask(String _fileMd5, long _currentLength, String _fileDir, String _fileName,long _fileLength){
		
		// Only one task handle is kept, so any earlier task is stopped first. onCancel still
		// fires, with the earlier MD5, which is null if none was set.
		this.cancelTask(true);
		
		this.fileMd5 = _fileMd5;
		this.fileDir = _fileDir;
		this.fileName = _fileName;
		this.fileLength = _fileLength;

		// 从服务器http文件下载服务器接口下载文件数据的完整URL
		final String downloadURL = ReceivedFileHelper.getBigFileDownloadURL(context, _fileMd5, _currentLength);

		Log.d(TAG, "[大文件下载管理器]马上开始从"+downloadURL+"下载文件数据了。。。。。。。。");
		this.printDebug();
		
		downloadTask = new HttpBigFileDownloadHelper.DownloadAsyncRoot(context, downloadURL, fileDir, _fileName, fileLength) {

			// Last progress value passed on. It starts at -1 so the first update, even 0, gets
			// through.
			private int oldProgress = -1;
			
			@Override
			protected void onPreExecute() {
				Log.d(TAG, "[大文件下载管理器] onPreExecute -------------");
				BigFileDownloadManager.this.printDebug();

				oldProgress = -1;
				
				/** 设置好一些状态和信息 */
				fileStatus = FileStatus.FILE_DOWNLOADING;
				
				if(downloadObserver != null)
					downloadObserver.onPreExecute(fileMd5);
			}
			
			@Override
			protected void onProgressUpdate(Integer... values) {
				
				// Only values[0] is compared, so repeats are dropped. The sequence 5, 5, 6 reaches
				// the observer twice.
				if(values[0] != oldProgress){
					Log.d(TAG, "[大文件下载管理器] onProgressUpdate("+values[0]+") -------------");
					
					if(downloadObserver != null)
						downloadObserver.onProgressUpdate(fileMd5, values);
					
					oldProgress = values[0];
				}
			}
			
			@Override
			protected void onPostExecute_onException(Exception e) {
				Log.e(TAG, "[大文件下载管理器] onPostExecute_onException -------------", e);  
				BigFileDownloadManager.this.printDebug();
				
				// An error is handled as a pause, so the file details survive and the observer
				// gets onPause before onPostExecute_onException.
				BigFileDownloadManager.this.pauseTask();
				
				if(downloadObserver != null)
					downloadObserver.onPostExecute_onException(fileMd5, e);
			}

			@Override
			protected void onPostExecute_onSucess(String resultStr) {
				Log.i(TAG, "[大文件下载管理器] onPostExecute_onSucess("+resultStr+") -------------");
				BigFileDownloadManager.this.printDebug();
				
				fileStatus = FileStatus.FILE_COMPLETE;
				
				if(downloadObserver != null)
					downloadObserver.onPostExecute_onSucess(fileMd5, resultStr);
			}
		};
		
		// When the local size already equals the server size, for example 1048576 of 1048576,
		// forceComplete is called and execute is skipped.
		if(_currentLength == _fileLength){
			Log.i(TAG, "[大文件下载管理器] 文件"+_fileName+"已经下载完成了，本次任务不需要真的从网络下载！(_currentLength="+_currentLength+", _fileLength="+_fileLength+")");
			this.downloadTask.forceComplete();
		}else{
			this.downloadTask.execute();
		}
	}
	
	/**
	 * 取消当前下载异步任务，并清空当前文件的信息。
	 * 
	 * @param _useNotify  是否需要通知外界本次取消任务事件的监听者
	 */
	public void cancelTask(boolean _useNotify){
		Log.d(TAG, "[大文件下载管理器] cancelTask()已被调用。。");
		this.printDebug();
		
		// Read before the fields are cleared, so the observer still learns which file was
		// cancelled.
		String cancelledMd5 = this.fileMd5;
		if(this.downloadTask != null){
			// If cancel throws, the file fields keep their values, but the status below is still
			// reset.
			try{
				this.downloadTask.cancel(true);
				this.downloadTask = null;
				this.fileName = null;
				this.fileDir = null;
				this.fileMd5 = null;
				this.fileLength = 0;
				Log.i(TAG, "[大文件下载管理器] cancelTask()成功【OK】");
			}catch (Exception e) {
				Log.w(TAG, "[大文件下载管理器] cancelTask()时发生了异常【NO】", e);
			}
		}
		
		// Set even when no task existed. After cancelTask, isDownloading and isPause both return
		// false.
		this.fileStatus = FileStatus.FILE_NOT_COMPLETE;
		
		if(_useNotify){
			if(downloadObserver != null)
				downloadObserver.onCancel(cancelledMd5);
		}
	}
	
	/**
	 * 暂停当前下载异步任务。
	 * （本方法与cancelTask()的区别是，本方法不清空当前文件的名字、目录、MD5和大小等信息）
	 */
	public void pauseTask(){
		Log.d(TAG, "[大文件下载管理器] pauseTask()已被调用。。");
		this.printDebug();
		
		if(this.downloadTask != null){
			try{
				this.downloadTask.cancel(true);
				this.downloadTask = null;
				Log.i(TAG, "[大文件下载管理器] pauseTask()成功【OK】");
			}catch (Exception e) {
				Log.w(TAG, "[大文件下载管理器] pauseTask()时发生了异常【NO】", e);
			}
		}
		
		// Set even with no task, and onPause then reports the MD5 kept from the last start.
		this.fileStatus = FileStatus.FILE_DOWNLOAD_PAUSE;
		
		if(downloadObserver != null)
			downloadObserver.onPause(fileMd5);
	}

	/**
	 * fileStatus stays null until the first startTask or cancelTask, and a null status yields
	 * false.
	 */
	public boolean isDownloading(){
		return this.fileStatus == FileStatus.FILE_DOWNLOADING;
	}
	
	public boolean isPause(){
		return this.fileStatus == FileStatus.FILE_DOWNLOAD_PAUSE;
	}
	
	public FileStatus getFileStatus(){
		return this.fileStatus;
	}
	
	public boolean isCurrentFile(String fileMD5){
		// Matching ignores case and is false when either MD5 is null. After cancelTask no file
		// matches, but after pauseTask the paused file still does.
		return this.fileMd5 != null && (fileMD5 != null && this.fileMd5.toLowerCase().equals(fileMD5.toLowerCase()));
	}
	
	public void setDownloadObserver(BigFileDownloadObserver observer){
		this.downloadObserver = observer;
	}

	public String getFileName() {
		return fileName;
	}
	
	public void printDebug() {
		Log.w(TAG, "[大文件下载管理器] [fileStatus="+this.fileStatus+", isDownloading?"+isDownloading()+"]"
				+ "fileName="+fileName+", fileDir="+fileDir+", fileMd5="+fileMd5+", fileLen="+fileLength);
	}
	
	/**
	 * 大文件下载管理器的所有监听事件。
	 */
	public static abstract class BigFileDownloadObserver
	{
		/**
		 * 将在下载异步任务onPreExecute()事件中被调用
		 * @param fileMD5 当前下载的文件的MD5
		 */
		protected abstract void onPreExecute(String fileMD5);
		
		/**
		 * 将在下载异步任务onProgressUpdate()事件中被调用
		 * @param fileMD5 当前下载的文件的MD5
		 */
		protected abstract void onProgressUpdate(String fileMD5, Integer... values);

		/**
		 * 将在下载异步任务onPostExecute_onSucess()事件中被调用
		 * @param fileMD5 当前下载的文件的MD5
		 */
		protected abstract void onPostExecute_onSucess(String fileMD5, String result);

		/**
		 * 将在下载异步任务onPostExecute_onException()事件中被调用
		 * @param fileMD5 当前下载的文件的MD5
		 */
		protected abstract void onPostExecute_onException(String fileMD5, Exception e);
		
		/**
		 * 将在cancelTask()中被调用
		 * @param fileMD5 当前下载的文件的MD5
		 */
		protected abstract void onCancel(String fileMD5);
		
		/**
		 * 将在pauseTask()中被调用
		 * @param fileMD5 当前下载的文件的MD5
		 */
		protected abstract void onPause(String fileMD5);
	}
	
	/**
	 * 文件的一些状态
	 */
	public enum FileStatus {
		FILE_COMPLETE, FILE_DOWNLOADING, FILE_DOWNLOAD_PAUSE, FILE_NOT_COMPLETE;
	}
}
