/*
 * A scrolling file viewer whose single vertical LinearLayout receives one view per piece of
 * content. show() clears that layout and picks a branch by the lowercased file extension: PDFs are
 * rendered page by page into bitmaps, images are decoded, text files are read whole as UTF-8, and
 * any other file gets a notice. The PDF renderer stays open after show() returns until stop()
 * closes it. Scroll changes are forwarded to an optional callback.
 */
package com.selbelio.docspreview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件阅读视图：PDF 按页显示，图片直接显示，文本文件显示内容，其他文件只显示文件名
 */
public class SpecificPositionFileReadweView extends ScrollView {
    /**
     * The ScrollView's only child. Every page, image or message is added here, never to the
     * ScrollView itself.
     */
    private final LinearLayout pages;
    /**
     * The open renderer of the last PDF shown, or null. It is closed only in stop().
     */
    private PdfRenderer renderer;
    private OnScrollChangedCallback callback;

    public interface OnScrollChangedCallback {
        void onScroll(int x, int y, int oldX, int oldY);
    }

    public SpecificPositionFileReadweView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Forwarded after super, so the view's scroll state is already updated when the callback
        // reads it.
        if (callback != null) {
            callback.onScroll(x, y, oldX, oldY);
        }
    }

    public void show(String path) {
        pages.removeAllViews();
        File file = path == null ? null : new File(path);
        // A null path, a missing file and a directory all end here with a text notice.
        if (file == null || !file.isFile()) {
            addText("文件不存在");
            return;
        }
        String name = file.getName().toLowerCase();
        try {
            if (name.endsWith(".pdf")) {
                // Closes the renderer of any earlier PDF before a new one is opened. The other
                // branches do not call this.
                stop();
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                try {
                    renderer = new PdfRenderer(fd);
                } catch (IOException | RuntimeException e) {
                    // If the renderer cannot be built, the descriptor is closed here and the
                    // exception is rethrown to the outer catch. Once construction succeeds, the
                    // renderer holds the descriptor.
                    fd.close();
                    throw e;
                }
                int width = getResources().getDisplayMetrics().widthPixels;
                // All pages are rendered before returning, so a large PDF costs one screen-wide
                // bitmap per page.
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    try {
                        // The height is scaled in integer math. A 612 by 792 page on a 1080 px
                        // wide screen gets 1080*792/612 = 1397 px.
                        Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                        // Fills the bitmap with white first, so transparent areas of the page show
                        // as white.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        addImage(bitmap);
                    } finally {
                        // PdfRenderer allows only one open page at a time, so each page is closed
                        // before the loop opens the next one.
                        page.close();
                    }
                }
            } else if (name.matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) {
                // If decoding fails, a null bitmap is added and the ImageView stays empty.
                addImage(BitmapFactory.decodeFile(path));
            } else if (name.matches(".*\\.(txt|log|json|xml|csv|md)$")) {
                addText(read(file));
            } else {
                addText("暂不支持预览该文件：" + file.getName());
            }
        } catch (IOException | RuntimeException e) {
            // Pages already added before the failure stay on screen, with this message below them.
            addText("文件打开失败：" + file.getName());
        } catch (OutOfMemoryError e) {
            // Out of memory clears any partly rendered pages to free their bitmaps before the
            // message is added.
            pages.removeAllViews();
            addText("文件打开失败：" + file.getName());
        }
    }

    private static String read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            // Reads in 8 KB chunks until read returns -1. The whole file is held in memory before
            // it is decoded as UTF-8.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    private void addImage(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        // Lets the ImageView size its height from the bitmap's aspect ratio within the layout
        // width.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        pages.addView(image);
    }

    private void addText(String text) {
        TextView view = new TextView(getContext());
        // 16 dp converted to pixels. For example, a density of 2.75 gives 44 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        pages.addView(view);
    }

    /**
     * 关闭打开的文件
     */
    public void stop() {
        // Calling this more than once does nothing after the first call, because renderer is set
        // to null.
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }
}
