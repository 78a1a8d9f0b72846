/*
 * Wraps a full-width, wrap-content-height PopupWindow configured through PopupWindowBuilder. The
 * builder writes the view, dimming and animation options into one private instance, and create()
 * builds the PopupWindow from them, so only built instances reach callers. If dimming is enabled
 * and the Context is an Activity, showing lowers that Activity window's alpha, and the dismiss
 * listener sets it back to 1.
 */
package com.hs.imlibrary.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 底部弹出菜单：包装 PopupWindow，弹出时可让所在窗口变暗，消失时恢复。
 */
public class CustomPopWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private boolean backgroundDark;
    /**
     * Alpha applied to the host window while the popup is shown.
     */
    private float bgDarkAlpha = 0.7f;
    /**
     * -1 means PopupWindow's default animation is kept.
     */
    private int animationStyle = -1;
    /**
     * Stays null when dimming is off or the Context isn't an Activity, which makes setWindowAlpha
     * do nothing.
     */
    private Window darkenedWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        // The last argument makes the popup focusable, so it takes key and touch focus from the
        // window below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable, together with outside-touchable, lets a touch outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on any dismissal, whether through dissmiss() or an outside
                // touch.
                setWindowAlpha(1f);
            }
        });
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundDark && context instanceof Activity) {
            darkenedWindow = ((Activity) context).getWindow();
            setWindowAlpha(bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    private void setWindowAlpha(float alpha) {
        if (darkenedWindow != null) {
            WindowManager.LayoutParams lp = darkenedWindow.getAttributes();
            lp.alpha = alpha;
            darkenedWindow.setAttributes(lp);
        }
    }

    public void dissmiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        /**
         * create() returns this same instance, so setters called after create() change fields
         * without rebuilding the PopupWindow.
         */
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            window.animationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow create() {
            return window.build();
        }
    }
}
