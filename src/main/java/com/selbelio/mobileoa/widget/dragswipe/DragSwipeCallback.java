/*
 * Turns RecyclerView ItemTouchHelper gestures into calls on an IDragSwipe handler: dragging
 * reports a swap of two adapter positions, and a swipe reports the item as done or deleted
 * depending on its direction. Long-press drag and swipe start out disabled and are switched on
 * through the three-argument constructor. One adapter position can be pinned with
 * setFixedPosition; that item is never swapped and is not drawn while moving. clearView resets the
 * horizontal offset that onChildDraw applies during swipes.
 */
package com.selbelio.mobileoa.widget.dragswipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.widget.IDragSwipe;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    private IDragSwipe mDragSwipe;
    private Boolean mItemViewSwipeEnabled = false;
    private Boolean mLongPressDragEnabled = false;

    public DragSwipeCallback(IDragSwipe mDragSwipe) {
        this.mDragSwipe = mDragSwipe;
    }

    public DragSwipeCallback(IDragSwipe mDragSwipe, Boolean mLongPressDragEnabled, Boolean mItemViewSwipeEnabled) {
        this.mDragSwipe = mDragSwipe;
        this.mLongPressDragEnabled = mLongPressDragEnabled;
        this.mItemViewSwipeEnabled = mItemViewSwipeEnabled;
    }

    /**
     * -1 means no pinned item, since bound items have positions from 0 upward.
     */
    private int mFixedPosition = -1;

    public void setFixedPosition(int mFixedPosition) {
        this.mFixedPosition = mFixedPosition;
    }

    /**
     * 获取 触发滑动 的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 允许上下、左右滑动
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Drag may go in all four directions, while the swipe flags are 0.
        return makeMovementFlags(dragFlag, 0);
    }

    /**
     * 长按 选中 Item 的时候开始调用
     * 长按 高亮
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    /**
     * 滑动 选中 Item 的时候开始调用
     * <p>
     * 滑动 高亮
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return mItemViewSwipeEnabled;
    }

    public void setItemSwipeEnabled(boolean isItemViewSwipeEnabled) {
        this.mLongPressDragEnabled = isItemViewSwipeEnabled;
    }

    /**
     * 拖拽切换Item的回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        LogUtil.e("onMove1: " + source.getAdapterPosition() + " " + target.getAdapterPosition());
        // Returning false rejects the move, so the pinned item can neither be dragged away nor
        // have another item dropped onto its slot; for example with mFixedPosition 0, dragging
        // item 3 up to position 0 is refused.
        if (source.getAdapterPosition() == mFixedPosition || target.getAdapterPosition() == mFixedPosition) {
            return false;
        }
        //交换数据源位置
        mDragSwipe.onItemSwapped(source.getAdapterPosition(), target.getAdapterPosition());
        LogUtil.e("onMove2: " + source.getAdapterPosition() + " " + target.getAdapterPosition());
        return true;
    }

    /**
     * 侧滑将要删除的时候的回调
     *
     * @param viewHolder 当前ViewHolder
     * @param i          滑动方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // END is a swipe toward the trailing edge and START toward the leading edge, so which
        // action fires follows the layout direction.
        switch (i) {
            case ItemTouchHelper.END:
                //标记完成
                mDragSwipe.onItemDone(viewHolder.getAdapterPosition());
                break;
            case ItemTouchHelper.START:
                //删除当前位置数据
                mDragSwipe.onItemDeleted(viewHolder.getAdapterPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 每一个Item绘制时回调的方法
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // The pinned item skips drawing entirely, so it never shows drag or swipe movement.
        if (viewHolder.getAdapterPosition() == mFixedPosition) {
            return;
        }

        View itemView = viewHolder.itemView;

        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_DRAG:
                // Dragging uses the default drawing, which translates the view by dX and dY.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                itemView.setBackgroundResource(R.color.transparent);
                break;
            case ItemTouchHelper.ACTION_STATE_SWIPE:
                // Swiping moves the view only horizontally by dX, without the default drawing.
                itemView.setBackgroundResource(R.color.transparent);
                itemView.setTranslationX(dX);
                break;
            default:
                break;
        }
    }

    /**
     * 当与Item关联的View回收会调用
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the swipe offset so a recycled view is not shown shifted sideways.
        viewHolder.itemView.setTranslationX(0);
    }

}
