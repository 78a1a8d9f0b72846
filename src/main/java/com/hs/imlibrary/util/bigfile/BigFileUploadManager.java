/*
 * Keeps upload tasks by id and runs them on a fixed pool of 20 threads that share one OkHttp
 * client. addUploadTask gives the task the client, sets status 0, stores the task and submits it,
 * then keeps its Future. pause only sets status 2 on the task object and leaves the Future alone.
 * resume resubmits a stored task through addUploadTask.
 */
package com.hs.imlibrary.util.bigfile;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BigFileUploadManager {


    /**
     * Static, so building a new manager replaces the context for every instance.
     */
    private static Context mContext;
    private OkHttpClient mClient;
    private ExecutorService mExecutor;
    private int mPoolSize = 20;
    private Map<String, Future> mFutureMap;
    private Map<String, BigFileUploadTask> mCurrentTaskList;

    public BigFileUploadManager(Context context) {
        mContext = context;
        initOkhttpClient();
        mExecutor = Executors.newFixedThreadPool(mPoolSize);
        mFutureMap = new HashMap<>();
        mCurrentTaskList = new HashMap<String, BigFileUploadTask>();
    }

    private void initOkhttpClient(){
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(1000, TimeUnit.SECONDS);
        mBuilder.readTimeout(1000, TimeUnit.SECONDS);
        mBuilder.writeTimeout(1000, TimeUnit.SECONDS);
        mClient = mBuilder.build();
    }

    public void addUploadTask(BigFileUploadTask task){
        // Status 1, or status 0 while still queued, counts as uploading, so re-adding such a task
        // is ignored. Status 0 is set before the task is submitted.
        if(task == null || isUploading(task)){
            return;
        }
        task.setClient(mClient);
        task.setUploadStatus(0);
        mCurrentTaskList.put(task.getId(), task);
        // Re-adding a task replaces its earlier Future under the same id.
        Future future = mExecutor.submit(task);
        mFutureMap.put(task.getId(), future);
    }

    private boolean isUploading(BigFileUploadTask task){
        if(task == null){
            return false;
        }
        Future queued = mFutureMap.get(task.getId());
        // A task at status 0 whose Future is missing or done does not count as uploading, so it
        // can be added again.
        return task.getUploadStatus() == 1 || (task.getUploadStatus() == 0 && queued != null && !queued.isDone());
    }

    public boolean isUploading(String id){
        return isUploading(mCurrentTaskList.get(id));
    }

    public void pause(String id){
        BigFileUploadTask task = getUploadTask(id);
        if(task != null){
            // Goes through getUploadTask, so pausing an unknown id stores a new empty task under
            // that id.
            task.setUploadStatus(2);
        }
    }

    public void resume(String id, BigFileUploadTaskListener listener){
        final BigFileUploadTask task = mCurrentTaskList.get(id);
        if(task != null){
            // Passes through addUploadTask, so a task still counted as uploading is not submitted
            // again.
            addUploadTask(task);
        }
    }

    public void updateUploadTask(BigFileUploadTask task){
        //非空判断--任务不存在时
        if(task == null){
            return;
        }
        // Only replaces an entry that already exists. Unknown ids are ignored, not added.
        if(mCurrentTaskList.get(task.getId()) == null){
            return;
        }
        mCurrentTaskList.put(task.getId(), task);
    }

    /**
     * 根据指定的文件id，获取上传该文件的任务
     */
    public BigFileUploadTask getUploadTask(String id) {
        // Never returns null. An unknown id gets a new empty task stored under that id.
        BigFileUploadTask task = mCurrentTaskList.get(id);
        if(task == null){ //该任务不存在时新建一个
            task = parseEntity2Task(new BigFileUploadTask.Builder().build());
            mCurrentTaskList.put(id, task);
        }
        return task;
    }


    /**
     * Gives the task a new Builder filled from its own status, file name, URL and id.
     */
    private BigFileUploadTask parseEntity2Task(BigFileUploadTask task){
        task.setBuilder(new BigFileUploadTask.Builder()
                .setUploadStatus(task.getUploadStatus())
                .setFileName(task.getFileName())
                .setUrl(task.getUrl())
                .setId(task.getId()));
        return task;
    }

    /**
     * Stored for other code to read; nothing in this class notifies it.
     */
    private Observer fileStatusChangedObserver = null;

    public void setFileStatusChangedObserver(Observer observer){
        this.fileStatusChangedObserver = observer;
    }

    public Observer getFileStatusChangedObserver() {
        return fileStatusChangedObserver;
    }
}
