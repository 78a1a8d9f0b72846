/*
 * Displays a local document from the "path" extra in SpecificPositionFileReadweView, with the
 * "pdfTitle" extra as its title. The latest vertical scroll position is kept in InitFilePreview.
 * The shrink button snapshots the screen into a bitmap, and ScaleCircleImageView animates it from
 * full size into a circle. When PermissionUtil reports permission, the target is a floating window
 * tagged "old"; it is built on first use along with two windows tagged "cancel2" and "cancel".
 * Tapping that window reopens this activity for the same file. Without permission, the target is a
 * spot at the right edge and a no-permission flag is set in InitFilePreview. In both cases the
 * activity finishes when the animation ends, and onDestroy stops the reader and frees the
 * snapshot.
 */
package com.selbelio.docspreview.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selbelio.docspreview.R;
import com.selbelio.docspreview.utils.ImageCompressUtil;
import com.selbelio.docspreview.utils.InitFilePreview;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.docspreview.widget.ScaleCircleImageView;
import com.selbelio.docspreview.widget.SpecificPositionFileReadweView;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.yhao.floatwindow.PermissionUtil;
import com.yhao.floatwindow.Util;

/**
 * 显示文件
 */
public class FileDisplayActivity extends FragmentActivity {
    private ScaleCircleImageView mImage;
    private SpecificPositionFileReadweView mReaderView;
    private TextView mTvB;

    private FrameLayout mParent;
    private Bitmap mBitmap;
    private ImageView mFileReduce,mImgBack;
    /**
     * Replaced in initData whenever an intent exists. getStringExtra returns null if the extra is
     * missing, so this default does not survive a missing extra.
     */
    private String path = "";
    public String pdfTitle = "文件详情";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        mImage = findViewById(R.id.image_view);
        mTvB = findViewById(R.id.tv_b);
        mReaderView = findViewById(R.id.documentReaderView);
        mFileReduce = findViewById(R.id.file_reduce);
        mParent = findViewById(R.id.parent);
        mImgBack = findViewById(R.id.iv_back);
    }
    private void initData(){
        Intent intent = getIntent();
        // The title and path keep their defaults only when there is no intent at all.
        if (intent != null) {
            path = intent.getStringExtra("path");
            pdfTitle = intent.getStringExtra("pdfTitle");
        }
        mTvB.setText(pdfTitle);
        mReaderView.show(path);
    }

    private void initListener() {
        // 获取当前的滚动到的位置
        mReaderView.setOnScrollChangedCallback(new SpecificPositionFileReadweView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                //保存垂直方向上的滚动位置
                InitFilePreview.get().setScrollY(y);
            }
        });

        // 缩小
        mFileReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (PermissionUtil.hasPermission(FileDisplayActivity.this)) {
                        // An existing "old" window is reused: its tap is pointed at this file, then it
                        // is animated to. The windows below are built only when it is absent.
                        IFloatWindow iFloatWindow = FloatWindow.get("old");
                        if (iFloatWindow == null) { // 为空时 新建
                            // "cancel2" and "cancel" are each created only if no window with that
                            // tag exists yet. Both use the same layout and settings.
                            if (FloatWindow.get("cancel2") == null) {
                                FloatWindow.with(getApplicationContext())
                                        .setTag("cancel2")
                                        .setView(R.layout.layout_window)
                                        .setCancelParam2(210)
                                        .setMoveType(1, 0, 0)
                                        .setDesktopShow(false)
                                        .build();
                            }
                            if (FloatWindow.get("cancel") == null) {
                                FloatWindow.with(getApplicationContext())
                                        .setTag("cancel")
                                        .setView(R.layout.layout_window)
                                        .setCancelParam2(210)
                                        .setMoveType(1, 0, 0)
                                        .setDesktopShow(false)
                                        .build();
                            }
                            // A plain ImageView built on the application context is used as the
                            // floating icon. Its click listener is attached below through
                            // setReopenListener.
                            ImageView imageView = new ImageView(getApplicationContext());
                            imageView.setBackgroundResource(R.mipmap.file_flow);
                            FloatWindow.with(getApplicationContext())
                                    .setTag("old")
                                    .setView(imageView)
                                    .setMoveType(3, 20, 20)
                                    .setWidth(65)
                                    .setFilter(false, FileDisplayActivity.class)
                                    .setHeight(65)
                                    .setX(0, 0.8f)
                                    .setY(mParent.getHeight() / 4)
                                    .setParentHeight(mParent.getHeight())
                                    .setMoveStyle(200, new AccelerateInterpolator())
                                    .setDesktopShow(false)
                                    .build();

                            // The window is fetched again by tag to get the IFloatWindow handle
                            // that startAnimation needs for its offsets and width.
                            IFloatWindow oldIFloat = FloatWindow.get("old");
                            // 悬浮点击再次进入
                            setReopenListener(imageView, path, pdfTitle);
                            // 有权限时缩小到悬浮窗
                            startAnimation(oldIFloat);
                        } else {
                            // The existing window's listener is replaced, so tapping it opens the
                            // file shown now rather than an earlier one.
                            setReopenListener(iFloatWindow.getView(), path, pdfTitle);
                            startAnimation(iFloatWindow);
                        }
                    } else {
                        // 无权限时的缩小动画
                        startEmptyAnimation();
                    }
                } catch (Exception e) {
                    // Any failure is only logged. No animation runs and the activity stays open.
                    Log.e(FileDisplayActivity.class.getCanonicalName(), e.toString());
                }
            }
        });



        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Declared static, so the listener captures only the path and title and never this activity,
     * since the floating view can outlive it.
     */
    private static void setReopenListener(View view, final String path, final String pdfTitle) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FileDisplayActivity.class);
                // The floating view's context may be the application context, and a non-activity
                // context can only start an activity with this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("path", path);
                intent.putExtra("pdfTitle", pdfTitle);
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * 有权限动画，从界面缩小到为悬浮窗
     * @param iFloatWindow
     */
    private void startAnimation(IFloatWindow iFloatWindow) {
        try {
            // RGB_565 uses 2 bytes per pixel with no alpha, so a 1080×1920 parent takes about 4.1
            // MB. A parent that has not been laid out yet (width or height 0) makes createBitmap
            // throw, which is caught below.
            mBitmap = Bitmap.createBitmap(mParent.getWidth(), mParent.getHeight(), Bitmap.Config.RGB_565);//创建界面大小的图片
            // The compressed result becomes the canvas target, so the snapshot is drawn into
            // whatever bitmap compressImage returns.
            mBitmap = ImageCompressUtil.compressImage(mBitmap);//压缩图片
            Canvas canvas = new Canvas(mBitmap);
            // Renders the current view tree into the bitmap, giving a still image of the screen to
            // animate.
            mParent.draw(canvas);

            // Goes from the full parent rectangle with radius 0 to a square the size of the
            // window's mWidth with radius mWidth/2, i.e. a circle. For example, xOffset 800,
            // yOffset 400 and mWidth 160 end at x 800–960, y 400–560, radius 80.
            mImage.createAnmiationParam()
                    .setFromLeftX(0)
                    .setToLeftX(iFloatWindow.getmB().xOffset)
                    .setFromRightX(mParent.getWidth())
                    .setToRightX(iFloatWindow.getmB().xOffset + iFloatWindow.getmB().mWidth)
                    .setFromTopY(0)
                    .setToTopY(iFloatWindow.getmB().yOffset)
                    .setFromBottomY(mParent.getHeight())
                    .setFromRadius(0)
                    .setToRadius(iFloatWindow.getmB().mWidth / 2)
                    .setToBottomY(iFloatWindow.getmB().yOffset + iFloatWindow.getmB().mWidth);
            mImage.startAnimation(mBitmap, iFloatWindow.getmB().mWidth);
            // Hides the reader so only the animating snapshot is visible.
            mReaderView.setVisibility(View.GONE);
            mImage.setScaleCircleListener(new ScaleCircleImageView.ScaleCircleListener() {
                @Override
                public void onAnimationEnd() {
                    // The activity closes only after the shrink finishes, so the animation is not
                    // cut off.
                    finish();
                }
            });
        } catch (Exception e) {
            Log.e(FileDisplayActivity.class.getCanonicalName(), e.toString());
        }
    }

    /**
     * 无权限动画，从界面缩小到屏幕右侧
     */
    private void startEmptyAnimation() {
        try {
            mBitmap = Bitmap.createBitmap(mParent.getWidth(), mParent.getHeight(), Bitmap.Config.RGB_565);
            mBitmap = ImageCompressUtil.compressImage(mBitmap);//压缩图片
            Canvas canvas = new Canvas(mBitmap);
            mParent.draw(canvas);

            // The target is a 75 dp square at the right edge, a third of the way down. At density
            // 3 on a 1080 px screen: left = 1080 − 225 = 855, size 225 and radius 225 / 2 = 112
            // (integer division).
            int left = Util.getScreenWidth(this) - Util.dp2px(this, 75);
            int top = mParent.getHeight() / 3;

            mImage.createAnmiationParam()
                    .setFromLeftX(0)
                    .setToLeftX(left)
                    .setFromRightX(mParent.getWidth())
                    .setToRightX(left + Util.dp2px(this, 75))
                    .setFromTopY(0)
                    .setToTopY(top)
                    .setFromBottomY(mParent.getHeight())
                    .setFromRadius(0)
                    .setToRadius(Util.dp2px(this, 75) / 2)
                    .setToBottomY(top + Util.dp2px(this, 75));

            mImage.startAnimation(mBitmap, Util.dp2px(this, 75));
            mReaderView.setVisibility(View.GONE);

            mImage.setScaleCircleListener(new ScaleCircleImageView.ScaleCircleListener() {
                @Override
                public void onAnimationEnd() {
                    // Records in the shared InitFilePreview state that the screen was shrunk
                    // without permission, before closing.
                    InitFilePreview.get().setBackNoPermission(true);
                    finish();
                }
            });
        } catch (Exception e) {
            // As in startAnimation, a failure leaves the screen open and unanimated.
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReaderView != null) {
            // Guarded because onDestroy can run even if setup failed before the view was found.
            mReaderView.stop();
        }
        // mBitmap is null unless a shrink was attempted. The isRecycled check prevents recycling
        // the same bitmap twice.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
