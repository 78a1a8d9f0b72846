/*
 * Immutable input for a grid size calculation: column and row limits, the available width, the
 * number of items, horizontal and vertical spacing, the cell height, a mode, and the width and
 * height ratios for a single image. Each value is set once in the constructor and only read
 * through getters.
 */
package com.hs.imlibrary.widget.grid.model;

/**
 * 计算宫格尺寸的输入：行列数、可用宽度、条目数、间距与模式。
 */
public class SizeParam {
    /**
     * Column comes before row, here and in the constructor. SizeInfo uses the reverse order, so
     * check which is which when copying values between the two.
     */
    private final int column;
    private final int row;
    /**
     * Maximum width in the same units as the spacing fields, which are also floats.
     */
    private final float maxWidth;
    private final int itemCount;
    private final float horizontalSpace;
    private final float verticalSpace;
    /**
     * A value of -1 is a flag for square cells, so real heights must not be negative.
     */
    private final float itemHeight;
    /**
     * Only 0 is a distinct value; every other int means fixed columns.
     */
    private final int mode;
    /**
     * Used with singleHeightPer only when the mode is 0 and there is exactly one item.
     */
    private final float singleWidthPer;
    private final float singleHeightPer;

    /**
     * @param itemHeight -1 表示条目为正方形
     * @param mode       0 时按条目数自适应行列（单张图按 singleWidthPer/singleHeightPer 缩放），其余为固定列数
     */
    public SizeParam(int column, int row, float maxWidth, int itemCount, float horizontalSpace, float verticalSpace,
                     float itemHeight, int mode, float singleWidthPer, float singleHeightPer) {
        // The ten arguments are stored exactly as given, with no range check. Zero or negative
        // counts and widths reach the calculation unchanged.
        this.column = column;
        this.row = row;
        this.maxWidth = maxWidth;
        this.itemCount = itemCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.itemHeight = itemHeight;
        this.mode = mode;
        this.singleWidthPer = singleWidthPer;
        this.singleHeightPer = singleHeightPer;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public int getItemCount() {
        return itemCount;
    }

    public float getHorizontalSpace() {
        return horizontalSpace;
    }

    public float getVerticalSpace() {
        return verticalSpace;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getMode() {
        return mode;
    }

    public float getSingleWidthPer() {
        return singleWidthPer;
    }

    public float getSingleHeightPer() {
        return singleHeightPer;
    }
}
