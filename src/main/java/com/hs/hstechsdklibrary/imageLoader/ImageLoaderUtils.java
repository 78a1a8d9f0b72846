/*
 * Each display overload builds Glide request options (none, an error image, or a placeholder and
 * an error image) and passes them to load. Load skips the request when the context or view is null
 * or the context is a destroyed Activity.
 */
package com.hs.hstechsdklibrary.imageLoader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image url into an ImageView with Glide, with placeholder and error images.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions());
    }

    public static void display(Context context, ImageView imageView, String url, int error) {
        load(context, imageView, url, new RequestOptions().error(error));
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        load(context, imageView, url, new RequestOptions().placeholder(placeholder).error(error));
    }

    private static void load(Context context, ImageView imageView, String url, RequestOptions options) {
        // Glide refuses to start a load for a destroyed Activity, so the request is dropped here
        // instead. A plain Context, such as the application, is not checked.
        if (context == null || imageView == null
                || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
