// Stand-in for NiceVideoPlayer's PlayerVideoController (com.xiao.nicevideoplayer, a changed copy),
// which no registry serves: the layer over the picture with the cover image and a play button
// (hidden while playing); a tap plays, pauses or goes on.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PlayerVideoController extends FrameLayout {
    private final ImageView cover;
    private final ImageView playButton;
    private NiceVideoPlayer player;

    public PlayerVideoController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(v -> {
            if (player != null) {
                player.togglePlay();
            }
        });
    }

    /** The cover shown until the video plays. */
    public ImageView imageView() {
        return cover;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING;
        cover.setVisibility(playing || state == NiceVideoPlayer.STATE_PAUSED ? GONE : VISIBLE);
        playButton.setVisibility(playing || state == NiceVideoPlayer.STATE_PREPARING ? GONE : VISIBLE);
    }
}
