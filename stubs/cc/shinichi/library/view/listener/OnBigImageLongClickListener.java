// Stand-in for BigImageViewPager's OnBigImageLongClickListener (cc.shinichi.library), which no
// registry serves: a long press on the picture at position; true when it was handled.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(View view, int position);
}
