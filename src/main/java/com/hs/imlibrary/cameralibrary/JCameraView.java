/*
 * A full-screen camera view built in code from a SurfaceView preview, an image for the result, a
 * tip label, a capture button, a back button and a retake/confirm bar. The camera opens when the
 * preview surface is created and is released when it is destroyed, so capture and recording work
 * only between those two callbacks. A tap takes a photo; a hold records an MP4 into saveVideoPath
 * until the finger lifts. Either result is shown over the preview with the confirm bar: retake
 * deletes a video and restarts the preview, and confirm hands the result to JCameraListener.
 * resultType, captureBitmap, videoUrl and firstFrame carry the last result from capture to those
 * two buttons.
 */
package com.hs.imlibrary.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.imlibrary.cameralibrary.listener.ClickListener;
import com.hs.imlibrary.cameralibrary.listener.ErrorListener;
import com.hs.imlibrary.cameralibrary.listener.JCameraListener;
import com.hs.imlibrary.cameralibrary.view.CameraView;

import java.io.File;

/**
 * 拍照/录像界面：轻点拍照，长按录像（松开结束），之后"重拍"或"确定"。
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback, CameraView {
    /** 只能拍照 */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /** 只能录像 */
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    /** 拍照和录像都可以 */
    public static final int BUTTON_STATE_BOTH = 0x103;

    /**
     * Values of resultType. They name the kind of result the confirm bar holds, which decides what
     * retake clears and what confirm delivers.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * One of the BUTTON_STATE_ values. CaptureTouch reads it to decide whether a hold may record
     * and whether a tap takes a picture.
     */
    private int features = BUTTON_STATE_BOTH;
    /**
     * Directory for recorded videos; startVideo does nothing while it is null.
     */
    private String saveVideoPath;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    private final SurfaceView surfaceView;
    private final ImageView photoView;
    private final TextView tipView;
    private final TextView captureBtn;
    private final LinearLayout confirmBar;
    private final TextView backBtn;

    /**
     * Opened in surfaceCreated, and set back to null in surfaceDestroyed or when opening fails.
     * Every camera action checks it for null first.
     */
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * True from a successful recorder.start() until releaseRecorder runs. stopVideo and
     * surfaceDestroyed act on the recorder only while it is set.
     */
    private boolean recording;
    private Bitmap captureBitmap;
    private Bitmap firstFrame;
    private String videoUrl;
    /**
     * Set by showPicture or playVideo and read by the retake and confirm buttons. resetState does
     * not clear it.
     */
    private int resultType;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        // This view receives the surface callbacks, and those callbacks open and release the
        // camera.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        photoView = new ImageView(context);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setVisibility(GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipView = label(context, "轻触拍照，按住摄像", Color.TRANSPARENT);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ((LayoutParams) tipView.getLayoutParams()).bottomMargin = dp(150);

        captureBtn = label(context, "拍摄", 0xFFFFFFFF);
        captureBtn.setTextColor(Color.BLACK);
        // The 76 dp button sits 50 dp above the bottom edge, so its top is at 126 dp, below the
        // tip at 150 dp.
        LayoutParams captureLp = new LayoutParams(dp(76), dp(76), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureLp.bottomMargin = dp(50);
        addView(captureBtn, captureLp);

        backBtn = label(context, "返回", Color.TRANSPARENT);
        LayoutParams backLp = new LayoutParams(dp(76), dp(76), Gravity.BOTTOM | Gravity.LEFT);
        backLp.bottomMargin = dp(50);
        backLp.leftMargin = dp(30);
        addView(backBtn, backLp);

        confirmBar = new LinearLayout(context);
        confirmBar.setGravity(Gravity.CENTER);
        TextView cancel = label(context, "重拍", 0xFF757575);
        TextView ok = label(context, "确定", 0xFF43A047);
        confirmBar.addView(cancel, new LinearLayout.LayoutParams(dp(96), dp(48)));
        LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(dp(96), dp(48));
        okLp.leftMargin = dp(60);
        confirmBar.addView(ok, okLp);
        confirmBar.setVisibility(GONE);
        LayoutParams barLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        barLp.bottomMargin = dp(64);
        addView(confirmBar, barLp);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake and confirm both act on the kind of the last result, as held in
                // resultType.
                resetState(resultType);
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmState(resultType);
            }
        });
        // A touch listener rather than a click listener is used, so that a short press can be told
        // apart from a hold.
        captureBtn.setOnTouchListener(new CaptureTouch());
    }

    private TextView label(Context context, String text, int bg) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(bg);
        return tv;
    }

    private int dp(int v) {
        // Converts dp to pixels and rounds to the nearest pixel. At density 2.75, 76 dp gives
        // 76*2.75+0.5 = 209.5, which the cast turns into 209.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only the two single-mode states change the tip; BUTTON_STATE_BOTH keeps the current text.
     * resetState always writes the combined tip back.
     */
    public void setFeatures(int features) {
        this.features = features;
        if (features == BUTTON_STATE_ONLY_CAPTURE) {
            setTip("轻触拍照");
        } else if (features == BUTTON_STATE_ONLY_RECORDER) {
            setTip("按住摄像");
        }
    }

    /**
     * Creates the directory and any missing parents, so the recorder can write its files there.
     */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
        File dir = new File(saveVideoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /** 轻点拍照，按住（超过 0.5 秒）开始录像，松开结束。 */
    private class CaptureTouch implements OnTouchListener {
        /**
         * Posted on press and removed on release, so a release before the delay cancels recording
         * and counts as a tap.
         */
        private final Runnable startRecord = new Runnable() {
            @Override
            public void run() {
                startVideo();
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // In capture-only mode no recording is scheduled, so a hold simply takes a
                    // picture on release.
                    if (features != BUTTON_STATE_ONLY_CAPTURE) {
                        postDelayed(startRecord, 500);
                    }
                    // Returning true claims the gesture, so the later UP and CANCEL events reach
                    // this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Removing the pending start first means recording can never begin after the
                    // finger has lifted.
                    removeCallbacks(startRecord);
                    if (recording) {
                        stopVideo();
                    } else if (features != BUTTON_STATE_ONLY_RECORDER && event.getAction() == MotionEvent.ACTION_UP) {
                        takePicture();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is passed. Taking a picture stops the preview, and resetState
        // starts it again.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The JPEG is turned 90 degrees to match the portrait preview set in
                // surfaceCreated. If decoding fails, nothing is shown and the controls stay as
                // they were.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    showPicture(bitmap, true);
                }
            }
        });
    }

    private void startVideo() {
        if (camera == null || saveVideoPath == null) {
            return;
        }
        // Each recording gets a new file named after the current time in milliseconds, such as
        // video_<millis>.mp4 inside saveVideoPath.
        videoUrl = saveVideoPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder
            // reconnects it afterwards.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs its sources set before the output format and its encoders after
            // it. Setting them in another order makes these calls throw.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Marks the file to play rotated 90 degrees, matching the orientation of the preview.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoUrl);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            setTip("录制中，松开结束");
        } catch (Exception e) {
            releaseRecorder();
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
        }
    }

    /**
     * Frees the recorder, clears recording and takes the camera back with reconnect. A failed
     * reconnect is ignored.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recording = false;
        if (camera != null) {
            try {
                camera.reconnect();
            } catch (Exception e) {
                // camera will be reopened with the surface
            }
        }
    }

    @Override
    public void stopVideo() {
        if (!recording) {
            return;
        }
        boolean ok = true;
        // stop() throws when no valid data was recorded, for example on a very short hold. The
        // file is then deleted and the view goes back to the preview.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        if (!ok) {
            new File(videoUrl).delete();
            resetState(TYPE_VIDEO);
            return;
        }
        Bitmap frame = null;
        // The first frame is used as the still image and is passed to recordSuccess. If reading it
        // fails, frame stays null and the video is still offered for confirm.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl);
            frame = retriever.getFrameAtTime();
        } catch (Exception e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        playVideo(frame, videoUrl);
    }

    @Override
    public void playVideo(Bitmap firstFrame, String url) {
        // Only the still frame is shown here; the video file itself is not played.
        this.firstFrame = firstFrame;
        this.videoUrl = url;
        resultType = TYPE_VIDEO;
        photoView.setImageBitmap(firstFrame);
        photoView.setVisibility(VISIBLE);
        showConfirmBar(true);
    }

    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        captureBitmap = bitmap;
        resultType = TYPE_PICTURE;
        // Upright pictures keep their aspect ratio; other pictures are stretched to fill the view.
        photoView.setScaleType(isVertical ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
        photoView.setImageBitmap(bitmap);
        photoView.setVisibility(VISIBLE);
        showConfirmBar(true);
    }

    /**
     * The confirm bar and the capture controls swap places, so they are never visible together.
     */
    private void showConfirmBar(boolean show) {
        confirmBar.setVisibility(show ? VISIBLE : GONE);
        captureBtn.setVisibility(show ? GONE : VISIBLE);
        backBtn.setVisibility(show ? GONE : VISIBLE);
        tipView.setVisibility(show ? GONE : VISIBLE);
    }

    /**
     * Restarts the preview after a photo or a recording; a failure is reported through onError.
     */
    @Override
    public void startPreviewCallback() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
        }
    }

    /**
     * The touch point is not used; a plain autofocus is started. The return value says whether
     * starting it worked.
     */
    @Override
    public boolean handlerFoucs(float x, float y) {
        if (camera == null) {
            return false;
        }
        try {
            camera.autoFocus(null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void resetState(int type) {
        // Only a video result has a file on disk; a picture exists only in memory and is simply
        // dropped.
        if (type == TYPE_VIDEO && videoUrl != null) {
            new File(videoUrl).delete();
        }
        captureBitmap = null;
        firstFrame = null;
        videoUrl = null;
        photoView.setVisibility(GONE);
        showConfirmBar(false);
        setTip("轻触拍照，按住摄像");
        startPreviewCallback();
    }

    @Override
    public void confirmState(int type) {
        // Without a listener, confirm does nothing and the result stays on screen.
        if (jCameraListener == null) {
            return;
        }
        // A result is delivered only when the stored data matches the type. After a retake both
        // fields are null, so nothing is sent.
        if (type == TYPE_PICTURE && captureBitmap != null) {
            jCameraListener.captureSuccess(captureBitmap);
        } else if (type == TYPE_VIDEO && videoUrl != null) {
            jCameraListener.recordSuccess(videoUrl, firstFrame);
        }
    }

    @Override
    public void setTip(String tip) {
        tipView.setText(tip);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() opens the first back-facing camera. If any step fails, a partly opened
        // camera is released and onError is called, which leaves camera null so every later action
        // is skipped.
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /**
     * Size changes are ignored; the preview keeps the settings made in surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A running recording is finished first, which closes its file and shows it for confirm
        // before the camera is released.
        if (recording) {
            stopVideo();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
