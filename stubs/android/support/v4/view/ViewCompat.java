// Stand-in for the support library's ViewCompat (com.android.support:support-compat), which
// BGARefreshLayout 1.1.7 calls and no registry serves beside AndroidX: the calls it makes, done by
// the platform View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void setPivotY(View view, float value) {
        view.setPivotY(value);
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }
}
