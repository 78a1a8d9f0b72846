/*
 * Wraps one AsyncBitmapLoader, built on the given cache folder, so that video preview pictures
 * load through it with a callback typed for BubbleImageView. loadVideoBitmap adapts a
 * VideoImageCallBack to the loader's ImageCallBack and returns whatever the loader returns.
 */
package com.hs.imlibrary.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hs.imlibrary.widget.BubbleImageView;

/**
 * Loads the preview pictures of video messages into their chat bubbles, the way
 * AsyncBitmapLoader loads other images.
 */
public class AsyncBitmapLoaderUtils {
    private final AsyncBitmapLoader loader;

    public AsyncBitmapLoaderUtils(String cacheDir) {
        loader = new AsyncBitmapLoader(cacheDir);
    }

    public Bitmap loadVideoBitmap(BubbleImageView view, String url, String fileName,
                                  final VideoImageCallBack callBack, int width, int height) {
        // Width and height pass through unchanged. Each loader callback is forwarded with the
        // reported ImageView cast to BubbleImageView, and that cast throws ClassCastException for
        // any other kind of view.
        return loader.loadBitmap(view, url, fileName, new AsyncBitmapLoader.ImageCallBack() {
            @Override
            public void imageLoad(ImageView imageView, Bitmap bitmap) {
                callBack.imageLoad((BubbleImageView) imageView, bitmap);
            }

            @Override
            public void imageLoadFaild(ImageView imageView) {
                callBack.imageLoadFaild((BubbleImageView) imageView);
            }
        }, width, height);
    }

    public interface VideoImageCallBack {
        void imageLoad(BubbleImageView imageView, Bitmap bitmap);

        void imageLoadFaild(BubbleImageView imageView);
    }
}
