/*
 * EditText that shows a clear icon in the right compound drawable slot only while it is focused
 * and holds text. Focus and text callbacks toggle the icon. A touch released over the icon's
 * horizontal band empties the field. The icon is the right drawable given in the layout, or
 * ic_close if there is none.
 */
package com.selbelio.mobileoa.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selbelio.mobileoa.R;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Kept here because the right slot is set to null while hidden, and showing the icon again
     * restores it from this field.
     */
    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
        // drawable from XML.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_close);
        }
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws with whatever bounds
        // are set, so they must be set here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The x test keeps the touch between the inner edge of the drawable area and the plain
        // right padding, which is over the icon. The non-null slot check makes a hidden icon
        // untappable. The event still goes to super either way.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mHasFocus = focused;
        // Gaining focus on a non-empty field shows the icon; losing focus always hides it.
        setClearIconVisible(focused && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also called while the super constructor sets the text, before the icon exists
        if (mClearDrawable != null) {
            setClearIconVisible(mHasFocus && text.length() > 0);
        }
    }
}
