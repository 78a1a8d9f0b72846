// Stand-in for ImageViewer's ScaleImageView (com.liyi.viewer, 2.x), which no registry serves: one
// page of the viewer, a zoomable picture (PictureSelector's PhotoView) with a loading spinner.
package com.liyi.viewer.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.luck.picture.lib.photoview.PhotoView;

public class ScaleImageView extends FrameLayout {
    private final PhotoView imageView;
    private final ProgressBar progressView;

    public ScaleImageView(Context context) {
        super(context);
        imageView = new PhotoView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** Whether the picture is at its fitted size (not zoomed in). */
    boolean isAtFitScale() {
        return imageView.getScale() <= imageView.getMinimumScale() + 0.01f;
    }

    public void showProgess() {
        progressView.setVisibility(VISIBLE);
    }

    public void removeProgressView() {
        progressView.setVisibility(GONE);
    }
}
