/*
 * A FrameLayout that stacks a VideoView, a thumbnail, a centred play button and a hidden progress
 * bar, each drawn over the one before. setUp stores the URL, and play hides the thumbnail and
 * button before starting the VideoView. play first releases whichever player the static field
 * points to, so across instances at most one plays at a time. Completion, or a caller's release,
 * stops playback and shows the thumbnail and button again.
 */
package com.hs.imlibrary.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.hs.imlibrary.R;

/**
 * 视频预览播放器：显示缩略图和"播放"按钮，点击后播放 setUp 给出的地址；同一时刻只播放一个。
 */
public class VideoPlayer extends FrameLayout {
    /**
     * Shared by all instances. play sets it, and release clears it only if it still points to the
     * releasing player.
     */
    private static VideoPlayer playing;

    /** 缩略图，调用方用 Glide 加载 */
    public ImageView ivThumb;
    private final VideoView videoView;
    private final TextView playBtn;
    private final ProgressBar loading;
    private String url;
    private Activity activity;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playBtn = new TextView(context);
        playBtn.setText("播放");
        playBtn.setTextColor(Color.WHITE);
        playBtn.setGravity(Gravity.CENTER);
        playBtn.setBackgroundColor(0x99000000);
        // Converts 64dp to pixels; at density 3.0 the button is 192 px square.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(playBtn, new LayoutParams(size, size, Gravity.CENTER));
        loading = new ProgressBar(context);
        loading.setId(R.id.loading);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the thumbnail comes back and the static slot is freed.
                release();
            }
        });
    }

    /**
     * @param autoPlay true 时立即播放
     */
    public void setUp(String url, String title, boolean autoPlay) {
        this.url = url;
        // Without autoPlay the URL waits for a tap on the play button.
        if (autoPlay) {
            play();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void play() {
        // If no URL has been set yet, a tap does nothing.
        if (url == null) {
            return;
        }
        // Stops the current player, which may be this one, before claiming the static slot.
        releaseStop();
        playing = this;
        ivThumb.setVisibility(GONE);
        playBtn.setVisibility(GONE);
        videoView.setVideoPath(url);
        videoView.start();
    }

    /** 停止本播放器，恢复缩略图。 */
    public void release() {
        videoView.stopPlayback();
        ivThumb.setVisibility(VISIBLE);
        playBtn.setVisibility(VISIBLE);
        // Another player may already hold the slot, so it is cleared only when it is this one.
        if (playing == this) {
            playing = null;
        }
    }

    /** 停止正在播放的那个播放器。 */
    public static void releaseStop() {
        if (playing != null) {
            playing.release();
        }
    }
}
