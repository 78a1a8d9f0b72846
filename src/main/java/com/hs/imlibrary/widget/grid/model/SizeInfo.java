/*
 * Immutable holder for a computed grid layout: row and column counts, one cell's width and height,
 * and the size of the whole group. All six values are fixed in the constructor and can only be
 * read afterwards.
 */
package com.hs.imlibrary.widget.grid.model;

/**
 * 宫格尺寸的计算结果。
 */
public class SizeInfo {
    /**
     * The count fields are ints and the size fields are floats.
     */
    private final int childRow;
    private final int childColumn;
    private final float childWidth;
    private final float childHeight;
    private final float groupWidth;
    private final float groupHeight;

    /**
     * The parameters come in pairs of the same type, so swapping row and column, or width and
     * height, still compiles. The order here is row first, then column.
     */
    public SizeInfo(int childRow, int childColumn, float childWidth, float childHeight, float groupWidth, float groupHeight) {
        this.childRow = childRow;
        this.childColumn = childColumn;
        this.childWidth = childWidth;
        this.childHeight = childHeight;
        this.groupWidth = groupWidth;
        this.groupHeight = groupHeight;
    }

    public int getChildRow() {
        return childRow;
    }

    public int getChildColumn() {
        return childColumn;
    }

    public float getChildWidth() {
        return childWidth;
    }

    public float getChildHeight() {
        return childHeight;
    }

    public float getGroupWidth() {
        return groupWidth;
    }

    public float getGroupHeight() {
        return groupHeight;
    }
}
