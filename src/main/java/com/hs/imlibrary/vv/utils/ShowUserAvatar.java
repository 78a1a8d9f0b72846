/*
 * Shows a user's avatar by asking AsyncBitmapLoader for the cached file named after the user's
 * current avatar, passing the download URL and a callback for a later result. Either bitmap goes
 * through show, which sets the ImageView when there is one and then calls avatarUpdate. Nothing
 * happens when the uid or its avatar file name is unknown.
 */
package com.hs.imlibrary.vv.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hs.imlibrary.util.AsyncBitmapLoader;

/**
 * 显示用户头像：先用本地缓存，没有缓存（或要求以服务端为准）时下载，结果在界面线程交给 avatarUpdate。
 */
public class ShowUserAvatar {
    private final Activity activity;
    private final String uid;
    private final ImageView imageView;
    private final boolean readServer;
    private final int width;
    private final int height;

    /**
     * @param imageView  显示头像的控件，可为 null（只回调 avatarUpdate）
     * @param readServer true 时总是从服务端取最新头像
     */
    public ShowUserAvatar(Activity activity, String uid, ImageView imageView, boolean readServer, int width, int height) {
        this.activity = activity;
        this.uid = uid;
        this.imageView = imageView;
        this.readServer = readServer;
        this.width = width;
        this.height = height;
    }

    /** 头像可用时被调用（界面线程）。 */
    protected void avatarUpdate(Bitmap avatar) {
    }

    public void showCahedAvatar() {
        String fileName = AvatarHelper.getUserAvatarFileName(uid);
        if (uid == null || fileName == null || fileName.isEmpty()) {
            return;
        }
        if (readServer) {
            // Removing the cached file before loading is how readServer forces a fresh copy from
            // the download URL.
            new java.io.File(AvatarHelper.getUserAvatarSavedDir(activity), fileName).delete();
        }
        AsyncBitmapLoader loader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(activity) + "/");
        Bitmap cached = loader.loadBitmap(imageView, AvatarHelper.getUserAvatarDownloadURL(activity, uid), fileName,
                new AsyncBitmapLoader.ImageCallBack() {
                    @Override
                    public void imageLoad(ImageView view, Bitmap bitmap) {
                        show(bitmap);
                    }
                }, width, height);
        // A non-null return is a bitmap the loader already had; it is shown at once, and the
        // callback handles any later result.
        if (cached != null) {
            show(cached);
        }
    }

    private void show(Bitmap bitmap) {
        // A finishing activity or a null bitmap is ignored, so late callbacks after the screen
        // closes do not touch views or call avatarUpdate.
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        avatarUpdate(bitmap);
    }
}
