// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library), which no registry serves:
// the options of one full-screen picture preview, set in a chain and shown by start() in
// ImagePreviewActivity. The options hold until that preview closes, then go back to the defaults.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selbelio.mobileoa.R;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageClickListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

public class ImagePreview {
    /** A spinner with the percentage in its middle (ids sh_progress_view, sh_progress_text). */
    public static final int PROGRESS_THEME_CIRCLE_TEXT = R.layout.stubs_sh_progress;

    public enum LoadStrategy {
        /** The thumbnail shows at once and the original replaces it when it has loaded. */
        Default
    }

    private static final ImagePreview instance = new ImagePreview();

    Context context;
    int index;
    List<ImageInfo> imageInfoList = new ArrayList<>();
    LoadStrategy loadStrategy = LoadStrategy.Default;
    String folderName = "Download";
    int zoomTransitionDuration = 200;
    boolean showErrorToast;
    boolean enableClickClose = true;
    boolean enableDragClose;
    boolean enableUpDragClose;
    boolean showCloseButton;
    int closeIconResId = android.R.drawable.ic_menu_close_clear_cancel;
    boolean showDownButton = true;
    int downIconResId = android.R.drawable.stat_sys_download_done;
    boolean showIndicator = true;
    int errorPlaceHolder = android.R.drawable.ic_menu_report_image;
    OnBigImageClickListener bigImageClickListener;
    OnBigImageLongClickListener bigImageLongClickListener;
    OnBigImagePageChangeListener bigImagePageChangeListener;
    int progressLayoutId = -1;
    OnOriginProgressListener progressListener;

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** The picture shown first, counted from 0. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /** The folder under Pictures that the download button saves into. */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public String getFolderName() {
        return folderName;
    }

    /** Milliseconds a double-tap zoom takes. */
    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener listener) {
        this.bigImageClickListener = listener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        this.bigImageLongClickListener = listener;
        return this;
    }

    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener listener) {
        this.bigImagePageChangeListener = listener;
        return this;
    }

    /** The layout shown over a picture while its original loads, and who fills it in. */
    public ImagePreview setProgressLayoutId(int progressLayoutId, OnOriginProgressListener listener) {
        this.progressLayoutId = progressLayoutId;
        this.progressListener = listener;
        return this;
    }

    /** Opens the preview; without a context or pictures nothing happens. */
    public void start() {
        if (context == null || imageInfoList == null || imageInfoList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Back to the defaults, letting go of the context and listeners. */
    void reset() {
        ImagePreview defaults = new ImagePreview();
        for (java.lang.reflect.Field field : ImagePreview.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(this, field.get(defaults));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
