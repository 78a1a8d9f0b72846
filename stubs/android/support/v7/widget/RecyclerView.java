// Stand-in for the support library's RecyclerView (com.android.support:recyclerview-v7), which
// BGARefreshLayout 1.1.7 links against and which no registry serves beside AndroidX: the types and
// members that library names, so that it loads. The app's lists are AndroidX RecyclerViews, which
// BGARefreshLayout handles as plain content views; this class is never shown.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public Adapter getAdapter() {
        return null;
    }

    public LayoutManager getLayoutManager() {
        return null;
    }

    public void addOnScrollListener(OnScrollListener listener) {
    }

    public void removeOnScrollListener(OnScrollListener listener) {
    }

    public void scrollToPosition(int position) {
    }

    public void smoothScrollToPosition(int position) {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
        public int getItemCount() {
            return 0;
        }

        public android.view.View getChildAt(int index) {
            return null;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
