// Stand-in for BigImageViewPager's OnBigImageClickListener (cc.shinichi.library), which no
// registry serves: a tap on the picture at position.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageClickListener {
    void onClick(View view, int position);
}
