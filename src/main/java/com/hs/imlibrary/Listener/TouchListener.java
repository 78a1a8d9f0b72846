/*
 * Declares one callback that hands a raw MotionEvent to its implementer.
 */
package com.hs.imlibrary.Listener;

import android.view.MotionEvent;

/**
 * 触摸拦截
 */
public interface TouchListener {
    public void onTouchEvent(MotionEvent event);
}
