// Stand-in for BigImageViewPager's OnOriginProgressListener (cc.shinichi.library), which no
// registry serves: how far the original picture has loaded, shown in the progress layout.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnOriginProgressListener {
    /** progress: 0 to 100. */
    void progress(View parentView, int progress);

    void finish(View parentView);
}
