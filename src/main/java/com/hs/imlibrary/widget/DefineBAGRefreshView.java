/*
 * Builds the pull-to-refresh header for BGARefreshLayout in code, as a spinner next to a status
 * label. It switches the label text and spinner visibility as the library moves through the idle,
 * pull-down, release and refreshing states. The header is built on the first getRefreshHeaderView
 * call, and the state methods use the views made there.
 */
package com.hs.imlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * 聊天记录下拉加载的头部：提示文字与加载圈。
 */
public class DefineBAGRefreshView extends BGARefreshViewHolder {
    private final boolean showText;
    private TextView statusText;
    private ProgressBar progress;

    /**
     * @param isLoadingMoreEnabled 是否支持上拉加载更多
     * @param showText             是否显示状态文字
     */
    public DefineBAGRefreshView(Context context, boolean isLoadingMoreEnabled, boolean showText) {
        super(context, isLoadingMoreEnabled);
        this.showText = showText;
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is made only once and kept in mRefreshHeaderView; later calls return the same
        // view.
        if (mRefreshHeaderView == null) {
            LinearLayout header = new LinearLayout(mContext);
            header.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            header.setPadding(0, pad, 0, pad);
            progress = new ProgressBar(mContext);
            int size = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            header.addView(progress, new LinearLayout.LayoutParams(size, size));
            statusText = new TextView(mContext);
            statusText.setTextColor(Color.parseColor("#999999"));
            statusText.setPadding(pad / 2, 0, 0, 0);
            // With showText false the label is GONE, but the state methods still update its text.
            statusText.setVisibility(showText ? View.VISIBLE : View.GONE);
            header.addView(statusText);
            mRefreshHeaderView = header;
            // Runs only after statusText and progress exist. The state methods need
            // getRefreshHeaderView to have run first, or they meet null views.
            changeToIdle();
        }
        return mRefreshHeaderView;
    }

    /**
     * The pull distance is ignored, so the header does not scale or animate with the drag.
     */
    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        statusText.setText("下拉加载更多消息");
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeToPullDown() {
        statusText.setText("下拉加载更多消息");
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeToReleaseRefresh() {
        statusText.setText("释放加载");
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeToRefreshing() {
        statusText.setText("加载中…");
        // Only the refreshing state shows the spinner. Every other state hides it with INVISIBLE,
        // which keeps its space in the row.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndRefreshing() {
        changeToIdle();
    }
}
