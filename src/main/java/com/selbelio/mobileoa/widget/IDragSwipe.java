package com.selbelio.mobileoa.widget;

/**
 * 默认监听器
 */
public interface IDragSwipe {
    /**
     * Item拖拽的回调
     * @param fromPosition 开始位置
     * @param toPosition 结束位置
     */
    void onItemSwapped(int fromPosition, int toPosition);

    /**
     * item完成事件
     * @param swipePosition 完成位置
     */
    default void onItemDone(int swipePosition){

    }

    /**
     * item删除事件
     * @param swipePosition 滑动位置
     */
    default void onItemDeleted(int swipePosition){

    }
}
