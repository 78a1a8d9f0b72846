// Stand-in for ImageViewer (com.liyi.viewer.widget, 2.x), which no registry serves: a layer over
// the screen, hidden until watch(), that pages through the pictures (loaded by the caller's
// ImageLoader), opens from and closes to the tapped thumbnail, and closes on a tap, Back, or,
// with dragging on, a vertical drag.
package com.liyi.viewer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer extends FrameLayout {
    /** Drag type 1: the picture shrinks as it is dragged away; any other type only moves it. */
    private static final int DRAG_TYPE_SCALE = 1;
    private static final long ANIM_DURATION = 250;

    private final ViewPager viewPager;
    private final TextView indexView;
    private final int touchSlop;
    private List<?> imageData = new ArrayList<>();
    private List<ViewData> viewData = new ArrayList<>();
    private ImageLoader imageLoader;
    private int startPosition;
    private boolean dragEnabled;
    private int dragType = DRAG_TYPE_SCALE;
    private boolean showIndex = true;
    private float downX;
    private float downY;
    private boolean dragging;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indexView.setPadding(pad, pad, pad, pad);
        addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVisibility(GONE);
    }

    public void doDrag(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setDragType(int dragType) {
        this.dragType = dragType;
    }

    public void showIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public void setImageData(List<?> imageData) {
        this.imageData = imageData == null ? new ArrayList<>() : imageData;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setViewData(List<ViewData> viewData) {
        this.viewData = viewData == null ? new ArrayList<>() : viewData;
    }

    /** Shows the pictures from the start position, growing out of its thumbnail. */
    public void watch() {
        viewPager.setAdapter(new ImageAdapter());
        viewPager.setCurrentItem(startPosition, false);
        updateIndex();
        setVisibility(VISIBLE);
        getBackground().setAlpha(255);
        if (getWidth() > 0) {
            toThumbnail(startPosition);
        }
        viewPager.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(ANIM_DURATION).start();
    }

    /** Shrinks back to the current picture's thumbnail and hides. */
    public void close() {
        int position = viewPager.getCurrentItem();
        if (position < viewData.size() && viewData.get(position).getTargetWidth() > 0) {
            float[] to = thumbnailTransform(position);
            viewPager.animate().translationX(to[0]).translationY(to[1]).scaleX(to[2]).scaleY(to[3])
                    .setDuration(ANIM_DURATION).withEndAction(this::hide).start();
        } else {
            hide();
        }
    }

    private void hide() {
        setVisibility(GONE);
        viewPager.setTranslationX(0);
        viewPager.setTranslationY(0);
        viewPager.setScaleX(1);
        viewPager.setScaleY(1);
        viewPager.setAdapter(null);
    }

    private void toThumbnail(int position) {
        if (position < viewData.size() && viewData.get(position).getTargetWidth() > 0) {
            float[] to = thumbnailTransform(position);
            viewPager.setTranslationX(to[0]);
            viewPager.setTranslationY(to[1]);
            viewPager.setScaleX(to[2]);
            viewPager.setScaleY(to[3]);
        }
    }

    /** Translation x, y and scale x, y that lay the fitted picture over its thumbnail. */
    private float[] thumbnailTransform(int position) {
        ViewData data = viewData.get(position);
        float width = getWidth();
        float height = getHeight();
        float shownWidth = width;
        float shownHeight = height;
        if (data.getImageWidth() > 0 && data.getImageHeight() > 0) {
            float fit = Math.min(width / data.getImageWidth(), height / data.getImageHeight());
            shownWidth = data.getImageWidth() * fit;
            shownHeight = data.getImageHeight() * fit;
        }
        return new float[]{
                data.getTargetX() + data.getTargetWidth() / 2 - width / 2,
                data.getTargetY() + data.getTargetHeight() / 2 - height / 2,
                data.getTargetWidth() / shownWidth,
                data.getTargetHeight() / shownHeight};
    }

    private void updateIndex() {
        indexView.setText((viewPager.getCurrentItem() + 1) + "/" + imageData.size());
        indexView.setVisibility(showIndex && imageData.size() > 1 ? VISIBLE : GONE);
    }

    /** Back closes the viewer while it shows; other keys, and Back while hidden, are not taken. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            close();
            return true;
        }
        return false;
    }

    private ScaleImageView currentPage() {
        return (ScaleImageView) viewPager.findViewWithTag(viewPager.getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragEnabled && ev.getPointerCount() == 1) {
            float dx = Math.abs(ev.getRawX() - downX);
            float dy = Math.abs(ev.getRawY() - downY);
            ScaleImageView page = currentPage();
            if (dy > touchSlop && dy > dx && (page == null || page.isAtFitScale())) {
                dragging = true;
            }
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getRawY() - downY;
        float fraction = Math.min(1f, Math.abs(dy) / Math.max(1, getHeight()));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                viewPager.setTranslationX(ev.getRawX() - downX);
                viewPager.setTranslationY(dy);
                float scale = dragType == DRAG_TYPE_SCALE ? 1 - fraction / 2 : 1;
                viewPager.setScaleX(scale);
                viewPager.setScaleY(scale);
                getBackground().setAlpha((int) (255 * (1 - fraction)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (fraction > 1 / 6f) {
                    close();
                } else {
                    getBackground().setAlpha(255);
                    viewPager.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(ANIM_DURATION).start();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ScaleImageView page = new ScaleImageView(container.getContext());
            page.setTag(position);
            page.getImageView().setOnClickListener(v -> close());
            container.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(position, imageData.get(position), page.getImageView());
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
