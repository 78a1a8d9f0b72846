/*
 * AppCompatTextView with no added behaviour; each constructor forwards to the superclass, so
 * emotion images appear only through spans already present in the text it is given.
 */
package com.hs.imlibrary.widget.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示带表情图片（ImageSpan）的文字消息。
 */
public class GifTextView extends AppCompatTextView {
    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
