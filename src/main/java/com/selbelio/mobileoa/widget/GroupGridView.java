/*
 * GridView that measures to its full content height instead of scrolling, by replacing the height
 * spec with a large AT_MOST bound.
 */
package com.selbelio.mobileoa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GroupGridView extends GridView {
	public GroupGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GroupGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//按最大高度测量，使GridView完全展开
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
