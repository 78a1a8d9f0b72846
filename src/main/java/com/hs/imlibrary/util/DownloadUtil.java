/*
 * Downloads a URL into a file in the background with OkHttp and reports progress, success or
 * failure through OnDownloadListener. get() hands out one lazily created shared instance, though
 * the public constructor can also make separate instances, each with its own client. download()
 * only enqueues the request. When the response arrives, the callback creates the target directory,
 * rejects a bad status, and streams the body to disk in 2048-byte chunks, sending percentages when
 * the length is known. Any exception ends in onDownloadFailed, and both streams are closed
 * afterwards.
 */
package com.hs.imlibrary.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil{

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static DownloadUtil get(){
        if(downloadUtil==null){
            downloadUtil=new DownloadUtil();
        }
        return downloadUtil;
    }

    public DownloadUtil(){
        okHttpClient=new OkHttpClient();
    }

    public void download(final String url, final String saveDir, final String fileName,final OnDownloadListener listener){
        Request request=new Request.Builder().url(url).build();
        // enqueue returns at once, so the callbacks below run later on an OkHttp worker thread,
        // not on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream=null;
                byte[] buffer=new byte[2048];
                int len=0;
                FileOutputStream fileOutputStream=null;

                try{
                    long total=0;
                    File file=new File(saveDir);
                    if(!file.exists()){
                        file.mkdirs();

                    }
                    File files=new File(saveDir,fileName);
                    inputStream=response.body().byteStream();
                    // An unsuccessful status is thrown as an IOException, so the catch reports it
                    // before the output file is opened.
                    if(!response.isSuccessful()){
                        throw new IOException("Unexpected HTTP status "+response.code());
                    }
                    // When the length is unknown, this is -1, and the check below then suppresses
                    // progress reports.
                    long fileSize=response.body().contentLength();
                    fileOutputStream=new FileOutputStream(files);
                    while((len=inputStream.read(buffer))!=-1){
                        fileOutputStream.write(buffer,0,len);
                        total+=len;
                        if(fileSize>0){
                            // The float math avoids integer division; for example, 51200 of 204800
                            // bytes gives 0.25 × 100 = 25.
                            listener.onDownloading((int)(1.0f*total/fileSize*100));
                        }
                    }
                    fileOutputStream.flush();
                    // Success is reported only after the whole body has been written and flushed.
                    listener.onDownloadSuccess(files);

                }catch(Exception e){
                    listener.onDownloadFailed(e);

                }finally {
                    // Errors while closing are swallowed, so the listener has already received its
                    // one final callback.
                    try{
                        if(inputStream!=null){
                            inputStream.close();

                        }
                        if(fileOutputStream!=null){
                            fileOutputStream.close();

                        }

                    }catch (IOException e){

                    }
                }
            }
        });
    }

    public interface OnDownloadListener{
        void onDownloadFailed(Exception e);
        void onDownloadSuccess(File file);
        void onDownloading(int progress);

    }
}
