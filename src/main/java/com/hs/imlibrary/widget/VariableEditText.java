/*
 * AppCompatEditText with no added behaviour; the constructors only pass their arguments to the
 * superclass, so any growth with content comes from attributes set on it in the layout.
 */
package com.hs.imlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 聊天输入框：随内容增高（布局中 maxLines 限制最大行数）。
 */
public class VariableEditText extends AppCompatEditText {
    public VariableEditText(Context context) {
        super(context);
    }

    public VariableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VariableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
