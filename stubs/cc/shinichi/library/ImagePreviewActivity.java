// Stand-in for BigImageViewPager's preview screen (cc.shinichi.library), which no registry serves:
// pages through ImagePreview's pictures full screen, each a zoomable PhotoView (PictureSelector's).
// A picture's thumbnail shows first; an original on the network is downloaded with OkHttp into the
// cache, its progress shown in the progress layout, and then replaces it. Tap, long press and page
// changes reach the listeners; a tap (if enabled), the close button, Back, or a drag down (or up)
// while not zoomed in closes the screen; the download button saves the picture to the gallery.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.image.DownloadPictureUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImagePreviewActivity extends Activity {
    private static final OkHttpClient client = new OkHttpClient();

    private final ImagePreview options = ImagePreview.getInstance();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The original downloads running, by page. */
    private final SparseArray<Call> calls = new SparseArray<>();
    private ViewPager viewPager;
    private TextView indicator;
    private FrameLayout root;
    private int touchSlop;
    private float downY;
    private boolean dragging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (options.showCloseButton) {
            root.addView(button(options.closeIconResId, v -> finish(), pad), new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        }
        if (options.showDownButton) {
            root.addView(button(options.downIconResId, v -> DownloadPictureUtil.downloadPicture(this,
                    options.imageInfoList.get(viewPager.getCurrentItem()).getOriginUrl()), pad),
                    new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (options.bigImagePageChangeListener != null) {
                    options.bigImagePageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (options.bigImagePageChangeListener != null) {
                    options.bigImagePageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (options.bigImagePageChangeListener != null) {
                    options.bigImagePageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager.setCurrentItem(Math.max(0, Math.min(options.index, options.imageInfoList.size() - 1)), false);
        updateIndicator();
    }

    private ImageView button(int resId, View.OnClickListener listener, int pad) {
        ImageView button = new ImageView(this);
        button.setImageResource(resId);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        return button;
    }

    private void updateIndicator() {
        indicator.setText((viewPager.getCurrentItem() + 1) + " / " + options.imageInfoList.size());
        indicator.setVisibility(options.showIndicator && options.imageInfoList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < calls.size(); i++) {
            calls.valueAt(i).cancel();
        }
        if (isFinishing()) {
            options.reset();
        }
    }

    private boolean currentPictureZoomed() {
        View page = viewPager.findViewWithTag(viewPager.getCurrentItem());
        if (page == null) {
            return false;
        }
        PhotoView photoView = (PhotoView) ((ViewGroup) page).getChildAt(0);
        return photoView.getScale() > photoView.getMinimumScale() + 0.01f;
    }

    /** A vertical drag of an unzoomed picture moves it; let go past a sixth of the screen, it closes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!options.enableDragClose && !options.enableUpDragClose) {
            return super.dispatchTouchEvent(ev);
        }
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean allowed = dy > 0 ? options.enableDragClose : options.enableUpDragClose;
                if (!dragging && allowed && ev.getPointerCount() == 1 && Math.abs(dy) > touchSlop && !currentPictureZoomed()) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    viewPager.setTranslationY(dy);
                    float fraction = Math.min(1f, Math.abs(dy) / root.getHeight());
                    root.getBackground().setAlpha((int) (255 * (1 - fraction)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean allowedDirection = dy > 0 ? options.enableDragClose : options.enableUpDragClose;
                    if (allowedDirection && Math.abs(dy) > root.getHeight() / 6f) {
                        finish();
                    } else {
                        viewPager.setTranslationY(0);
                        root.getBackground().setAlpha(255);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return options.imageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            page.setTag(position);
            // Each page here holds only a PhotoView loaded through Glide, unlike the library,
            // which shows still pictures with SubsamplingScaleImageView so that very large and
            // long pictures can be zoomed in tiles.
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setZoomTransitionDuration(options.zoomTransitionDuration);
            page.addView(photoView, new FrameLayout.LayoutParams(-1, -1));
            photoView.setOnClickListener(v -> {
                if (options.bigImageClickListener != null) {
                    options.bigImageClickListener.onClick(v, position);
                }
                if (options.enableClickClose) {
                    finish();
                }
            });
            photoView.setOnLongClickListener(v -> options.bigImageLongClickListener != null
                    && options.bigImageLongClickListener.onLongClick(v, position));
            container.addView(page);
            load(position, page, photoView, options.imageInfoList.get(position));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Call call = calls.get(position);
            if (call != null) {
                call.cancel();
                calls.remove(position);
            }
            container.removeView((View) object);
        }
    }

    private void show(PhotoView photoView, Object picture) {
        if (!isDestroyed()) {
            Glide.with(this).load(picture).apply(new RequestOptions().error(options.errorPlaceHolder)).into(photoView);
        }
    }

    /**
     * For a network original that is not cached yet, this stub always shows the thumbnail first
     * and then downloads the original, unlike the library, which chooses between thumbnail and
     * original by the load strategy set on ImagePreview.
     */
    private void load(int position, FrameLayout page, PhotoView photoView, ImageInfo info) {
        String origin = info.getOriginUrl();
        boolean remote = origin != null && (origin.startsWith("http://") || origin.startsWith("https://"));
        File cached = remote ? new File(new File(getCacheDir(), "image_preview"), DigestUtils.md5Hex(origin)) : null;
        if (!remote || cached.exists()) {
            show(photoView, remote ? cached : origin);
            return;
        }
        show(photoView, info.getThumbnailUrl());
        final View progressView = options.progressLayoutId == -1 ? null
                : LayoutInflater.from(this).inflate(options.progressLayoutId, page, false);
        if (progressView != null) {
            page.addView(progressView);
        }
        Call call = client.newCall(new Request.Builder().url(origin).build());
        calls.put(position, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> failed(page, progressView, call));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(cached.getPath() + ".part");
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    cached.getParentFile().mkdirs();
                    long total = r.body().contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            final int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                            if (percent != last) {
                                last = percent;
                                mainHandler.post(() -> {
                                    if (progressView != null && options.progressListener != null) {
                                        options.progressListener.progress(progressView, percent);
                                    }
                                });
                            }
                        }
                    }
                    if (!part.renameTo(cached)) {
                        throw new IOException("cannot keep " + cached);
                    }
                    mainHandler.post(() -> {
                        if (progressView != null) {
                            if (options.progressListener != null) {
                                options.progressListener.finish(progressView);
                            }
                            page.removeView(progressView);
                        }
                        show(photoView, cached);
                    });
                } catch (IOException e) {
                    part.delete();
                    mainHandler.post(() -> failed(page, progressView, call));
                }
            }
        });
    }

    private void failed(FrameLayout page, View progressView, Call call) {
        if (progressView != null) {
            page.removeView(progressView);
        }
        if (options.showErrorToast && !call.isCanceled() && !isFinishing()) {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
