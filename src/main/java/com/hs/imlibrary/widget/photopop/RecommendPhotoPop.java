/*
 * Shows a small non-focusable popup holding a centre-cropped image. Tapping the image starts the
 * activity built by IntentFactory with the path, friend id and usage string, then closes the
 * popup. recommendPhoto builds the popup, loads it and places it in one call. The static context
 * set by the constructor is what dip2px and px2dip read, so a popup must be built before those
 * helpers are used.
 */
package com.hs.imlibrary.widget.photopop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;

public class RecommendPhotoPop extends PopupWindow {
    private ImageView iv;
    /**
     * Static and application-scoped, so every instance shares it and each new constructor call
     * replaces it.
     */
    private static Context context;

    public RecommendPhotoPop(Context ctx) {
        context = ctx.getApplicationContext();
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.layout_recommendphoto_pop, null, false);
        iv = contentView.findViewById(R.id.recommendphoto_img);
        this.setContentView(contentView);

        // The fixed size of 90 by 135 dp is converted with the context stored just above, so that
        // assignment must come first.
        this.setWidth(dip2px(90));
        this.setHeight(dip2px(135));

        this.setFocusable(false);
        // With a background set and outside touch enabled, a touch outside the popup dismisses it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
    }

    //加载图片
    public void setImgPath(final Context ctx, final String path, final String friendUID, final String usedFor) {
        // Each call replaces the click listener, so the latest path and ids are the ones sent.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctx.startActivity(IntentFactory.createPreviewAndSendActivityIntent(ctx, 0, path, friendUID, usedFor));
                dismiss();
            }
        });
        Glide.with(ctx).load(path).centerCrop().into(iv);
    }

    public static RecommendPhotoPop recommendPhoto(final Context ctx, View parent, final String path,
                                                   View inputPanel, final String friendUID, final String usedFor) {
        RecommendPhotoPop photoPop = new RecommendPhotoPop(ctx);
        photoPop.setImgPath(ctx, path, friendUID, usedFor);
        // The left edge sits 92 dp in from the screen's right edge, next to the 90 dp width. The
        // top sits 160 dp above the tops of parent and inputPanel, stacked up from the screen
        // bottom. Both views must already be measured, or their heights count as 0.
        photoPop.showAtLocation(parent, Gravity.NO_GRAVITY, getScreenWidth(ctx) - dip2px(92), getScreenHeight(ctx) - parent.getMeasuredHeight() - inputPanel.getMeasuredHeight() - dip2px(160));
        return photoPop;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API 24 on, the height is reset to the visible display height minus the bottom of
        // the anchor's visible frame, e.g. 1800 - 1200 = 600 px. The anchor's context must be an
        // Activity, or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect r = new Rect();
            anchor.getWindowVisibleDisplayFrame(r);
            Activity context = (Activity) anchor.getContext();
            Rect visibleRect = new Rect();
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
            int rootViewHeight = visibleRect.height();
            int h = rootViewHeight - r.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public static int dip2px(int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 90 dp at
        // density 2.75 gives 247.5 + 0.5, which becomes 248.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * This method and getScreenHeight read the default display through the context passed in, not
     * the stored one.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
