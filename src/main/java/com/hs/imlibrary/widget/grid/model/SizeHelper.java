/*
 * Computes grid geometry from a SizeParam: item width and height, the row and column counts
 * actually used, and the size of the whole group, returned together as a SizeInfo. findPosition
 * then maps a child index to its row and column using that SizeInfo's column count.
 */
package com.hs.imlibrary.widget.grid.model;

public class SizeHelper {

    public SizeInfo calculateSize(SizeParam sizeParam) {
        if (sizeParam == null) return null;
        int column = sizeParam.getColumn();
        int row = sizeParam.getRow();
        float maxWidth = sizeParam.getMaxWidth();
        int itemCount = sizeParam.getItemCount();


        // Width is what remains after the gaps, split evenly: maxWidth 300, horizontal space 10
        // and 3 columns give (300 - 20) / 3 ≈ 93.3; height defaults to that same value, making
        // square cells.
        float itemWidth = (maxWidth - sizeParam.getHorizontalSpace() * (column - 1)) / column;
        float itemHeight = itemWidth;
        // Any value other than -1 replaces the square height.
        if (sizeParam.getItemHeight() != -1f){//特殊处理的情况
            itemHeight = sizeParam.getItemHeight();
        }

        float groupWidth;
        float groupHeight;

        if (sizeParam.getMode() == 0) {
            // A lone item in mode 0 sizes itself as fractions of maxWidth; the width fraction is
            // clamped to 0..1, while the height fraction is only floored at 0, so the height can
            // exceed maxWidth.
            if (itemCount == 1) {//只有一项
                float temfloat = (sizeParam.getSingleWidthPer() <= 0) ? 0
                        : (sizeParam.getSingleWidthPer() > 1 ? 1
                        : sizeParam.getSingleWidthPer());
                itemWidth = temfloat * maxWidth;
                temfloat = (sizeParam.getSingleHeightPer() <= 0) ? 0
                        : sizeParam.getSingleHeightPer();
                itemHeight = temfloat * maxWidth;
                column = 1;
                row = 1;
            } else {
                // Counts shrink only when the grid has room for every item. A perfect-square count
                // at or below the column count, such as 4 items with 4 columns, becomes one row; a
                // larger one, such as 4 items with 3 columns, becomes 2 by 2. Otherwise rows are
                // rounded up, so 5 items with 3 columns give 2 rows.
                if (row * column >= itemCount) {
                    int tempSqrt = (int) Math.sqrt(itemCount);//平方根
                    if (tempSqrt * tempSqrt == itemCount) {//判断整数的平方根
                        if (itemCount <= sizeParam.getColumn()) {
                            column = itemCount;
                            row = 1;
                        } else {
                            column = tempSqrt;
                            row = tempSqrt;
                        }
                    } else {
                        row = itemCount / column + (itemCount % column != 0 ? 1 : 0);
                        column = sizeParam.getColumn();
                    }
                }
            }
        } else {
            // Modes other than 0 keep the column count and only trim rows to the rounded-up need.
            if (row * column >= itemCount) {
                row = itemCount / column + (itemCount % column != 0 ? 1 : 0);
            }
        }
        groupWidth = column * itemWidth + sizeParam.getHorizontalSpace() * (column - 1);
        groupHeight = row * itemHeight + sizeParam.getVerticalSpace() * (row - 1);
        // For a single item in any mode, the group is only as wide as the item, even where column
        // stayed above 1.
        if (itemCount == 1) {
            groupWidth = itemWidth;
        }

        SizeInfo sizeInfo = new SizeInfo(row, column, itemWidth, itemHeight, groupWidth, groupHeight);
        return sizeInfo;
    }

    /**
     * 根据SizeInfo 返回一个带 position 的视图对应的行列值
     */
    public int[] findPosition(SizeInfo sizeInfo, int viewPosition) {
        if (sizeInfo == null) return null;
        int[] position = new int[2];
        // Row-major order: index 7 with 3 columns gives row 2, column 1.
        position[0] = viewPosition / sizeInfo.getChildColumn();
        position[1] = viewPosition - position[0] * sizeInfo.getChildColumn();
        return position;
    }

}
