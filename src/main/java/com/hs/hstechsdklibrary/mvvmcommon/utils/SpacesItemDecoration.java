/*
 * Adds fixed spacing around the items of a RecyclerView laid out by a LinearLayoutManager. In
 * vertical mode every item gets topBottom above it and leftRight on both sides, and only the last
 * item also gets topBottom below it. Horizontal mode mirrors this: every item gets leftRight on
 * the left and topBottom above and below, and only the last item also gets leftRight on the right.
 */
package com.hs.hstechsdklibrary.mvvmcommon.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @describe:RecyclerView 间距设置
 */
public class SpacesItemDecoration  extends RecyclerView.ItemDecoration {
    /**
     * 左右边距
     */
    private int leftRight;
    /**
     * 上下的边距
     */
    private int topBottom;

    /**
     * Both values are pixel offsets written straight into the item rectangle.
     */
    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other layout manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) { // 判断是否为竖向布局
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int layoutManagerItemCount = layoutManager.getItemCount();
            // Only the last adapter position gets the closing bottom gap. For example, with 5
            // items, position 4 gets topBottom both above and below. Since each item has only a
            // top gap, the space between two neighbouring items is topBottom and not twice that.
            if (childAdapterPosition == (layoutManagerItemCount - 1)) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int layoutManagerItemCount = layoutManager.getItemCount();
            if (childAdapterPosition == (layoutManagerItemCount - 1)) {
                // The horizontal case mirrors the vertical one: only the last item also gets
                // leftRight on its right side.
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }
}
