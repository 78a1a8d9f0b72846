/*
 * ViewGroup that lays children out in a grid of four equal columns. fillChildren keeps the child
 * views in step with the adapter, reuses a child when getView returns it, and runs again whenever
 * the adapter reports a change. onMeasure asks SizeHelper for cell and total sizes and stores them
 * in sizeInfo. onLayout places each child from sizeInfo and SizeHelper.findPosition, so it depends
 * on the onMeasure pass before it.
 */
package com.hs.imlibrary.widget.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hs.imlibrary.widget.grid.adapter.BaseAutoGridAdapter;
import com.hs.imlibrary.widget.grid.model.SizeHelper;
import com.hs.imlibrary.widget.grid.model.SizeInfo;
import com.hs.imlibrary.widget.grid.model.SizeParam;

/**
 * 图片宫格：固定列数、正方形条目，条目视图由 BaseAutoGridAdapter 提供。
 */
public class AutoGridView extends ViewGroup {
    private static final int COLUMN = 4;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final SizeHelper sizeHelper = new SizeHelper();
    private final float space;
    private BaseAutoGridAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Set by onMeasure and read by onLayout; null when there is nothing to place.
     */
    private SizeInfo sizeInfo;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }
    };

    public AutoGridView(Context context) {
        this(context, null);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(BaseAutoGridAdapter adapter) {
        // Unregistering from the old adapter stops its changes from refilling this grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillChildren();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void fillChildren() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // The existing child at the same index is offered to getView for reuse. Only when a
            // different view comes back is the old one replaced at that index, so child order
            // always matches adapter positions.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(child, i);
            }
            final int position = i;
            // The listener is attached again on every fill, so each child reports the position it
            // now holds.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
        }
        // Extra children left from a longer earlier list are removed from the end.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // An empty grid or zero width measures as padding only and clears sizeInfo, so onLayout
        // skips placement.
        if (count == 0 || width == 0) {
            sizeInfo = null;
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        float maxWidth = width - getPaddingLeft() - getPaddingRight();
        // Rows round up: 5 children need 2 rows.
        int rows = (count + COLUMN - 1) / COLUMN;
        sizeInfo = sizeHelper.calculateSize(new SizeParam(COLUMN, rows, maxWidth, count, space, space, -1f, 1, 1f, 1f));
        // Every child gets exactly the same cell size, with the float sizes truncated to whole
        // pixels.
        int cw = MeasureSpec.makeMeasureSpec((int) sizeInfo.getChildWidth(), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec((int) sizeInfo.getChildHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cw, ch);
        }
        setMeasuredDimension(width, (int) sizeInfo.getGroupHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (sizeInfo == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int[] pos = sizeHelper.findPosition(sizeInfo, i);
            // pos[0] is used as the row and pos[1] as the column. Each step adds one cell plus the
            // 4 dp space, so at density 2 with 100 px cells the third column starts 216 px from
            // the left padding.
            int left = getPaddingLeft() + (int) (pos[1] * (sizeInfo.getChildWidth() + space));
            int top = getPaddingTop() + (int) (pos[0] * (sizeInfo.getChildHeight() + space));
            getChildAt(i).layout(left, top, left + (int) sizeInfo.getChildWidth(), top + (int) sizeInfo.getChildHeight());
        }
    }
}
