// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer, a changed copy), which no registry
// serves: plays the URL it is set up with through android.media.MediaPlayer onto a TextureView,
// with a buffering spinner (id loading) and the controller laid over the picture.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.selbelio.mobileoa.R;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** Asks for ijkplayer; this stand-in plays every type with android.media.MediaPlayer. */
    public static final int TYPE_IJK = 111;

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_COMPLETED = 4;

    private int playerType = TYPE_IJK;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private final View loading;
    private PlayerVideoController controller;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = LayoutInflater.from(context).inflate(R.layout.stubs_nice_video_player_loading, this, false);
        addView(loading);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** The video to play, a file path or URL; headers go with a network request and may be null. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(PlayerVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading.bringToFront();
        controller.onPlayStateChanged(state);
    }

    /** Starts from the beginning; this becomes the player the manager holds. */
    public void start() {
        // Unlike NiceVideoPlayer, whose start() does nothing unless the player is idle, this stub
        // releases whatever is playing and opens the video again from the beginning.
        if (state != STATE_IDLE) {
            release();
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /**
     * Resumes only from pause; NiceVideoPlayer's restart() also plays the video again after it
     * completes or fails, which here happens only through start() from togglePlay().
     */
    public void restart() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /** What a tap on the controller does: play, pause, go on, or play again after the end. */
    void togglePlay() {
        if (state == STATE_PLAYING) {
            pause();
        } else if (state == STATE_PAUSED) {
            restart();
        } else if (state != STATE_PREPARING) {
            start();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        setState(STATE_IDLE);
    }

    private void setState(int newState) {
        state = newState;
        // The spinner shows only while preparing. This stub sets no info listener and has no
        // buffering states, so a stall during playback never shows it, unlike NiceVideoPlayer.
        loading.setVisibility(newState == STATE_PREPARING ? VISIBLE : GONE);
        if (controller != null) {
            controller.onPlayStateChanged(newState);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
