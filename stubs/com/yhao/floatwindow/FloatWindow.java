// Stand-in for FloatWindow (com.yhao.floatwindow, a changed copy with cancel windows and a parent
// height), which no registry serves. Builds windows over the app (WindowManager overlays), kept by
// tag. A window shows while the app is in front (or always, with desktop show) and, with a filter,
// only over (or never over) the given activities, from the next activity that comes to the front.
// Move types: 1 stays put; 2 is dragged freely; 3 is dragged, then slides to the nearer side, the
// given margins off the edges. A drag stays within the parent height. A cancel window
// (setCancelParam2(size)) is a size x size square at the bottom right corner, shown only while
// another window is dragged: that window, dropped on it, is closed.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class FloatWindow {
    private static final int MOVE_FIXED = 1;
    private static final int MOVE_SLIDE = 3;
    private static final Map<String, FloatWindowImpl> windows = new LinkedHashMap<>();

    /** The window built with this tag, or null. */
    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static B with(Context context) {
        return new B(context);
    }

    public static class B {
        public int xOffset;
        public int yOffset;
        public int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        public int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private final Context context;
        private String tag = "default_float_window_tag";
        private View view;
        private int layoutId;
        private int moveType = MOVE_FIXED;
        private int slideLeftMargin;
        private int slideRightMargin;
        private long duration = 300;
        private TimeInterpolator interpolator;
        private boolean desktopShow;
        private boolean filterShow = true;
        private Class<?>[] filterActivities;
        private int cancelSize;
        private int parentHeight;

        B(Context context) {
            this.context = context.getApplicationContext();
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public B setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        /** Makes this a cancel window, size x size pixels. */
        public B setCancelParam2(int size) {
            this.cancelSize = size;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public B setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public B setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        /** show true: only over these activities; false: over all but these. */
        public B setFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            this.filterActivities = activities;
            return this;
        }

        /** screenType 0: ratio of the screen width, 1: of its height. */
        public B setX(int screenType, float ratio) {
            this.xOffset = (int) ((screenType == 0 ? Util.getScreenWidth(context) : Util.getScreenHeight(context)) * ratio);
            return this;
        }

        public B setY(int y) {
            this.yOffset = y;
            return this;
        }

        /** The height a drag keeps the window within, from the top (0: the screen's). */
        public B setParentHeight(int parentHeight) {
            this.parentHeight = parentHeight;
            return this;
        }

        /** How a slide to the side runs. */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        /** Builds the window; a window already built with the tag is kept. */
        public void build() {
            // A second build with a tag already in use is ignored here, and the first window
            // stays. FloatWindow throws an IllegalArgumentException for a tag that has already
            // been added.
            if (windows.containsKey(tag)) {
                return;
            }
            if (view == null) {
                view = LayoutInflater.from(context).inflate(layoutId, null);
            }
            if (cancelSize > 0) {
                mWidth = cancelSize;
                mHeight = cancelSize;
                xOffset = Util.getScreenWidth(context) - cancelSize;
                yOffset = Util.getScreenHeight(context) - cancelSize;
            }
            windows.put(tag, new FloatWindowImpl(this));
        }
    }

    private static class FloatWindowImpl implements IFloatWindow, Application.ActivityLifecycleCallbacks {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private boolean added;
        private int startedActivities = 1;
        private boolean overAllowedActivity;

        FloatWindowImpl(B b) {
            this.b = b;
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = b.mWidth;
            params.height = b.mHeight;
            params.x = b.xOffset;
            params.y = b.yOffset;
            if (b.cancelSize == 0) {
                ((Application) b.context).registerActivityLifecycleCallbacks(this);
                if (b.moveType != MOVE_FIXED) {
                    b.view.setOnTouchListener(new DragListener());
                }
            }
        }

        @Override
        public B getmB() {
            return b;
        }

        @Override
        public View getView() {
            return b.view;
        }

        private void setShown(boolean shown) {
            if (shown && !added) {
                // The overlay is added without checking the draw-over-other-apps permission.
                // FloatWindow asks for that permission first on the Android versions that need it.
                // Without the permission, WindowManager throws when an overlay window of this type
                // is added.
                windowManager.addView(b.view, params);
                added = true;
            }
            b.view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        private void update() {
            b.xOffset = params.x;
            b.yOffset = params.y;
            if (added) {
                windowManager.updateViewLayout(b.view, params);
            }
        }

        private void close() {
            ((Application) b.context).unregisterActivityLifecycleCallbacks(this);
            if (added) {
                windowManager.removeView(b.view);
            }
            windows.values().remove(this);
        }

        private void refresh() {
            setShown(overAllowedActivity && (startedActivities > 0 || b.desktopShow));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            boolean listed = b.filterActivities != null && Arrays.asList(b.filterActivities).contains(activity.getClass());
            overAllowedActivity = b.filterActivities == null || listed == b.filterShow;
            refresh();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            refresh();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        private class DragListener implements View.OnTouchListener {
            private final int touchSlop = ViewConfiguration.get(b.context).getScaledTouchSlop();
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                            dragging = true;
                            v.setPressed(false);
                            showCancelWindows(true);
                        }
                        if (dragging) {
                            int maxY = (b.parentHeight > 0 ? b.parentHeight : Util.getScreenHeight(b.context)) - v.getHeight();
                            params.x = startX + (int) dx;
                            params.y = Math.max(0, Math.min(maxY, startY + (int) dy));
                            update();
                        }
                        return dragging;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) {
                            return false;
                        }
                        dragging = false;
                        showCancelWindows(false);
                        if (droppedOnCancelWindow(event.getRawX(), event.getRawY())) {
                            close();
                        } else if (b.moveType == MOVE_SLIDE) {
                            slideToSide(v);
                        }
                        return true;
                    default:
                        return dragging;
                }
            }

            private void showCancelWindows(boolean shown) {
                for (FloatWindowImpl window : windows.values()) {
                    if (window.b.cancelSize > 0) {
                        window.setShown(shown);
                    }
                }
            }

            private boolean droppedOnCancelWindow(float x, float y) {
                for (FloatWindowImpl window : windows.values()) {
                    B c = window.b;
                    if (c.cancelSize > 0 && x >= c.xOffset && x < c.xOffset + c.cancelSize
                            && y >= c.yOffset && y < c.yOffset + c.cancelSize) {
                        return true;
                    }
                }
                return false;
            }

            private void slideToSide(View v) {
                int screenWidth = Util.getScreenWidth(b.context);
                int endX = params.x + v.getWidth() / 2 < screenWidth / 2
                        ? b.slideLeftMargin : screenWidth - v.getWidth() - b.slideRightMargin;
                ValueAnimator animator = ValueAnimator.ofInt(params.x, endX);
                animator.setDuration(b.duration);
                if (b.interpolator != null) {
                    animator.setInterpolator(b.interpolator);
                }
                animator.addUpdateListener(animation -> {
                    params.x = (int) animation.getAnimatedValue();
                    update();
                });
                animator.start();
            }
        }
    }
}
