// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, a changed copy that pages: the
// listener gets page numbers), which no registry serves. A RecyclerView whose adapter is wrapped
// with a pull-to-refresh header row and a load-more footer row: pulling the header down past its
// height and letting go calls onRefresh(1); coming to rest on the last row calls onLoadMore(page)
// with the next page, counted from the rows loaded and the page size.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    public interface LoadingListener {
        void onRefresh(int page);

        void onLoadMore(int page);
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean isNoMore;
    /** Rows per page: the page a load-more asks for follows from the rows already loaded. */
    private int pageNumber = 10;
    private float lastY = -1;
    private String loadingText = "正在加载...";
    private String noMoreText = "没有更多了";

    private final RefreshHeader refreshHeader;
    private final LinearLayout footView;
    private final ProgressBar footProgress;
    private final TextView footText;
    private RecyclerView.Adapter innerAdapter;
    private WrapAdapter wrapAdapter;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headerCount(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footView = new LinearLayout(context);
        footView.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        footView.setPadding(0, pad, 0, pad);
        footProgress = new ProgressBar(context);
        footView.addView(footProgress, new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20)));
        footText = new TextView(context);
        footText.setPadding(pad, 0, 0, 0);
        footView.addView(footText);
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        wrapAdapter = adapter == null ? null : new WrapAdapter();
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /** The adapter the caller set, without the header and footer rows. */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return innerAdapter;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingMore = false;
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Every style shows the same plain spinner. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Every style shows the same plain spinner. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        refreshHeader.arrow.setImageResource(resId);
    }

    public RefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    /** Footer texts while a page loads and after the last page; null keeps the current text. */
    public void setFootViewText(String loading, String noMore) {
        if (loading != null) {
            loadingText = loading;
        }
        if (noMore != null) {
            noMoreText = noMore;
        }
        updateFooter();
    }

    public void refreshComplete() {
        isRefreshing = false;
        refreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        isLoadingMore = false;
        isNoMore = noMore;
        updateFooter();
    }

    /** Ends a load with the number of rows the page brought: a short page is the last one. */
    public void setIsFootViewLayout(int pageItemCount) {
        setNoMore(pageItemCount < pageNumber);
    }

    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    private void updateFooter() {
        if (isLoadingMore) {
            footProgress.setVisibility(View.VISIBLE);
            footText.setText(loadingText);
            footView.setVisibility(View.VISIBLE);
        } else if (isNoMore && innerCount() > 0) {
            footProgress.setVisibility(View.GONE);
            footText.setText(noMoreText);
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || isLoadingMore || isNoMore || isRefreshing || innerCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can start a
        // load-more here; a StaggeredGridLayoutManager never does in this stub, unlike
        // XRecyclerView, which also finds the last visible row of a staggered grid.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
            isLoadingMore = true;
            updateFooter();
            loadingListener.onLoadMore(innerCount() / pageNumber + 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !isRefreshing && loadingListener != null && onTop()) {
                    refreshHeader.onMove(deltaY / 2);
                    if (refreshHeader.visibleHeight() > 0) {
                        return true;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !isRefreshing && loadingListener != null && refreshHeader.releaseAction()) {
                    isRefreshing = true;
                    setNoMore(false);
                    loadingListener.onRefresh(1);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Whether the list shows its top: the header row (0 high until pulled) is laid out in it. */
    private boolean onTop() {
        return refreshHeader.getParent() instanceof View && ((View) refreshHeader.getParent()).getParent() == this;
    }

    /** The row above the list: arrow, state text and the time of the last refresh. */
    public static class RefreshHeader extends LinearLayout {
        private static final int STATE_NORMAL = 0;
        private static final int STATE_RELEASE_TO_REFRESH = 1;
        private static final int STATE_REFRESHING = 2;

        private final ImageView arrow;
        private final ProgressBar progress;
        private final TextView stateText;
        private final TextView timeText;
        private final int refreshHeight;
        private int state = STATE_NORMAL;
        private boolean timeVisible;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            refreshHeight = dp(context, 60);
            arrow = new ImageView(context);
            addView(arrow, new LayoutParams(dp(context, 20), dp(context, 20)));
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(dp(context, 20), dp(context, 20)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(dp(context, 12), 0, 0, 0);
            stateText = new TextView(context);
            timeText = new TextView(context);
            timeText.setVisibility(GONE);
            texts.addView(stateText);
            texts.addView(timeText);
            addView(texts);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        public void setRefreshTimeVisible(boolean visible) {
            timeVisible = visible;
            timeText.setVisibility(visible && timeText.length() > 0 ? VISIBLE : GONE);
        }

        int visibleHeight() {
            return getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (visibleHeight() > 0 || delta > 0) {
                setVisibleHeight(visibleHeight() + (int) delta);
                if (state != STATE_REFRESHING) {
                    setState(visibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** On letting go: true when pulled far enough to refresh (the header then stays open). */
        boolean releaseAction() {
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                setVisibleHeight(refreshHeight);
                return true;
            }
            if (state != STATE_REFRESHING) {
                setVisibleHeight(0);
            }
            return false;
        }

        void refreshComplete() {
            timeText.setText("上次更新时间：" + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
            setRefreshTimeVisible(timeVisible);
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }

        private void setState(int newState) {
            state = newState;
            arrow.setVisibility(newState == STATE_REFRESHING ? GONE : VISIBLE);
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            arrow.setRotation(newState == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            stateText.setText(newState == STATE_REFRESHING ? "正在刷新..."
                    : newState == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        }
    }

    /** The caller's adapter between the header row (position 0) and the footer row (last). */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int headerCount() {
            return pullRefreshEnabled ? 1 : 0;
        }

        private boolean isHeader(int position) {
            return pullRefreshEnabled && position == 0;
        }

        private boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + innerCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return innerAdapter.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return innerAdapter.getItemId(position - headerCount());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                // Each holder gets its own box, which the one header or footer row moves into when
                // bound: the list may still keep an earlier holder (rows changed unannounced).
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(box) {
                };
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!isHeader(position) && !isFooter(position)) {
                innerAdapter.onBindViewHolder(holder, position - headerCount());
                return;
            }
            View view = isHeader(position) ? refreshHeader : footView;
            if (view.getParent() != holder.itemView) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ViewGroup) holder.itemView).addView(view);
            }
            if (isFooter(position)) {
                updateFooter();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isHeader(position) && !isFooter(position)) {
                innerAdapter.onBindViewHolder(holder, position - headerCount(), payloads);
            } else {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                innerAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
