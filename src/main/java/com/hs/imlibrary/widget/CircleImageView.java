/*
 * Subclass of the SDK's round image view that adds no behaviour; each constructor passes its
 * arguments straight to the matching superclass constructor so the view works from code or XML.
 */
package com.hs.imlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The IM library's name for the SDK's round image view. */
public class CircleImageView extends com.hs.hstechsdklibrary.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
