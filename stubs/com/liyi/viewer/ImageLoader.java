// Stand-in for ImageViewer's ImageLoader (com.liyi.viewer, 2.x), which no registry serves: the
// caller loads each picture into the viewer's ImageView.
package com.liyi.viewer;

import android.widget.ImageView;

public interface ImageLoader {
    /** Loads src, the image data at position, into imageView (whose parent is a ScaleImageView). */
    void displayImage(int position, Object src, ImageView imageView);
}
