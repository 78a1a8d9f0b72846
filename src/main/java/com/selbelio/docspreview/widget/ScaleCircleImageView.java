/*
 * Draws a bitmap clipped to a rounded rectangle whose bounds and corner radius are animated over
 * 400 ms. Callers first fill a fresh AnimationParam from createAnmiationParam with the start and
 * end edges and radii, then call startAnimation. Each frame interpolates the rectangle and radius
 * into shared fields and redraws, onDraw clips and paints the bitmap into them, and the listener
 * hears when the animator ends.
 */
package com.selbelio.docspreview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 把一张截图从一个矩形缩放成一个圆（或反过来）的动画视图
 */
public class ScaleCircleImageView extends AppCompatImageView {
    private static final long DURATION = 400;
    /**
     * Starts with every value at 0, so starting the animation without filling a param draws an
     * empty rectangle, and nothing shows.
     */
    private AnimationParam param = new AnimationParam();
    private Bitmap bitmap;
    private final RectF rect = new RectF();
    /**
     * Reused for every frame to avoid creating a new Path each time.
     */
    private final Path clip = new Path();
    private float radius;
    private ScaleCircleListener listener;

    public interface ScaleCircleListener {
        void onAnimationEnd();
    }

    public ScaleCircleImageView(Context context) {
        super(context);
    }

    public ScaleCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 动画的起止位置和圆角，用链式调用设置
     */
    public AnimationParam createAnmiationParam() {
        // Replaces the param rather than resetting it, so all earlier settings are lost. The
        // running update lambda reads this field on each frame, so replacing it mid-animation
        // changes the path already in progress.
        param = new AnimationParam();
        return param;
    }

    public void setScaleCircleListener(ScaleCircleListener listener) {
        this.listener = listener;
    }

    /**
     * 显示截图并开始动画
     *
     * @param size 动画结束时图的边长
     */
    public void startAnimation(Bitmap bitmap, int size) {
        this.bitmap = bitmap;
        // The animated fraction goes from 0 to 1 and is mapped onto each edge and onto the radius
        // by lerp.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // For example, with fromLeftX 0 and toLeftX 200, a fraction of 0.25 places the left
            // edge at 50.
            rect.set(lerp(param.fromLeftX, param.toLeftX, f), lerp(param.fromTopY, param.toTopY, f),
                    lerp(param.fromRightX, param.toRightX, f), lerp(param.fromBottomY, param.toBottomY, f));
            // An end radius of half the side of a square end rectangle gives a circle, for example
            // radius 50 for a 100 by 100 rectangle.
            radius = lerp(param.fromRadius, param.toRadius, f);
            invalidate();
        });
        // Android also calls onAnimationEnd after a cancel. The listener field is read at that
        // moment, so a listener set during the animation is the one that hears about it.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * There is no rounding, so the result stays fractional between frames. f of 0 gives from and f
     * of 1 gives to.
     */
    private static float lerp(int from, int to, float f) {
        return from + (to - from) * f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before startAnimation supplies a bitmap, the view draws like a normal ImageView.
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        // Rebuilt every frame because the rectangle and radius change on every update.
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn later on this canvas.
        canvas.save();
        canvas.clipPath(clip);
        // A null source rectangle scales the whole bitmap into rect, so its aspect ratio follows
        // the rectangle's.
        canvas.drawBitmap(bitmap, null, rect, null);
        canvas.restore();
    }

    /**
     * Setters return this so the ten values can be chained. The values are int pixel positions and
     * radii, with x for the left and right edges and y for the top and bottom.
     */
    public static class AnimationParam {
        private int fromLeftX, toLeftX, fromRightX, toRightX, fromTopY, toTopY, fromBottomY, toBottomY, fromRadius, toRadius;

        public AnimationParam setFromLeftX(int v) {
            fromLeftX = v;
            return this;
        }

        public AnimationParam setToLeftX(int v) {
            toLeftX = v;
            return this;
        }

        public AnimationParam setFromRightX(int v) {
            fromRightX = v;
            return this;
        }

        public AnimationParam setToRightX(int v) {
            toRightX = v;
            return this;
        }

        public AnimationParam setFromTopY(int v) {
            fromTopY = v;
            return this;
        }

        public AnimationParam setToTopY(int v) {
            toTopY = v;
            return this;
        }

        public AnimationParam setFromBottomY(int v) {
            fromBottomY = v;
            return this;
        }

        public AnimationParam setToBottomY(int v) {
            toBottomY = v;
            return this;
        }

        public AnimationParam setFromRadius(int v) {
            fromRadius = v;
            return this;
        }

        public AnimationParam setToRadius(int v) {
            toRadius = v;
            return this;
        }
    }
}
