/*
 * Finds the most recently added image in the device's media store, optionally only under one path
 * prefix, on a background thread. The single result is handed back on the main thread. The work
 * starts as soon as the constructor runs and cannot be cancelled. Nothing is delivered when the
 * query finds no rows or fails.
 */
package com.hs.imlibrary.widget.photopop.loader;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.hs.imlibrary.widget.photopop.bean.ImageItem;

/**
 * 在后台查询相册，把最新的一张图片（可限定目录）回调给界面线程。相册为空时不回调。
 */
public class ImageDataSource {

    public interface OnImagesLoadedListener {
        void onImagesLoaded(ImageItem imageItem);
    }

    /**
     * Column order matters: queryLatest reads index 0 as the path and index 1 as the added time.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    /**
     * @param path 只看此目录下的图片，为 null 时看全部图片
     */
    public ImageDataSource(final FragmentActivity activity, final String path, final OnImagesLoadedListener listener) {
        // The handler is bound to the main looper, so the listener always runs on the UI thread,
        // whichever thread constructs this object.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking content-provider query runs on a new plain thread, one per
                // constructor call.
                final ImageItem item = queryLatest(activity, path);
                if (item != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the posted task runs, not when it is posted. A callback
                            // that arrives after the activity began finishing is dropped.
                            if (!activity.isFinishing()) {
                                listener.onImagesLoaded(item);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private static ImageItem queryLatest(FragmentActivity activity, String path) {
        // A prefix match through LIKE with a "%" suffix. For example, a path of "/x/Camera"
        // matches "/x/Camera/1.jpg" and also "/x/CameraRoll/2.jpg", because no trailing separator
        // is required.
        String selection = path == null ? null : MediaStore.Images.Media.DATA + " like ?";
        String[] args = path == null ? null : new String[]{path + "%"};
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED in descending order puts the newest image first, so only the
            // first row is read.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.addTime = cursor.getLong(1);
                return item;
            }
        } catch (Exception e) {
            // A failed query is reported the same way as an empty result: as null, which
            // suppresses the callback.
            return null;
        } finally {
            // Runs on every path, including the early returns, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
