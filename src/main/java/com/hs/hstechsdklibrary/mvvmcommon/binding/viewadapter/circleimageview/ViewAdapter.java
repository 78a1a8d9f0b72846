/*
 * Loads a url into a CircleImageView through ImageLoaderUtils, with the given placeholder and
 * error image resources.
 */
package com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.circleimageview;

import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.hs.hstechsdklibrary.widget.CircleImageView;

public class ViewAdapter {
    public static void setCircleViewImage(CircleImageView imageView, String url, int placeholderRes, int errorRes) {
        ImageLoaderUtils.display(imageView.getContext(), imageView, url, placeholderRes, errorRes);
    }
}
