/*
 * Draws overlays on top of the image. While shadow is on, it draws a translucent black layer and,
 * if enabled, the percent text. Otherwise, if centerImgShow is on, it draws a light circle with a
 * dark play triangle. Each setter stores its flag and calls invalidate so onDraw picks it up.
 */
package com.hs.imlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 聊天气泡中的视频缩略图：上传时显示半透明遮罩和百分比，完成后在中间显示播放图标。
 */
public class BubbleImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private int percent;
    private boolean shadow;
    private boolean progressVisible = true;
    private boolean centerImgShow;

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 上传进度（0-100）。 */
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    /** 是否显示半透明遮罩（上传中）。 */
    public void showShadow(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    /** 是否显示进度文字。 */
    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        invalidate();
    }

    /** 是否在中间显示播放图标。 */
    public void setCenterImgShow(boolean centerImgShow) {
        this.centerImgShow = centerImgShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The shadow takes priority over the play icon, so the two are never drawn together.
        if (shadow) {
            paint.setColor(0x88000000);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            if (progressVisible) {
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                // Text size is 14 scaled by screen density. cy is used as the text baseline, so
                // the text sits just above the exact centre.
                paint.setTextSize(14 * getResources().getDisplayMetrics().density);
                // percent is drawn as given; values outside 0 to 100 are not clamped.
                canvas.drawText(percent + "%", cx, cy, paint);
            }
        } else if (centerImgShow) {
            // For a 300 by 180 view the radius is 30, and the triangle spans x from cx-10 to cx+15
            // and y from cy-15 to cy+15.
            float r = Math.min(getWidth(), getHeight()) / 6f;
            paint.setColor(0xAAFFFFFF);
            canvas.drawCircle(cx, cy, r, paint);
            triangle.reset();
            triangle.moveTo(cx - r / 3f, cy - r / 2f);
            triangle.lineTo(cx + r / 2f, cy);
            triangle.lineTo(cx - r / 3f, cy + r / 2f);
            triangle.close();
            paint.setColor(0xFF333333);
            canvas.drawPath(triangle, paint);
        }
    }
}
