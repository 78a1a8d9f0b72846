/*
 * Routes voice playback to the loudspeaker or the earpiece. Before each play it saves the
 * AudioManager's current mode and speakerphone state, switches them and sets the stream type; stop
 * restores the saved values before the base class releases the player. Because play calls stop
 * before beforePlay, a replay restores the old state first, so the values saved next are the ones
 * from before playback.
 */
package com.hs.imlibrary.chat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放，可选扬声器外放或听筒。
 */
public class VoicePlayerEx extends VoicePlayer {
    private final AudioManager audioManager;
    private final boolean speakerphoneOn;
    private int previousMode;
    private boolean previousSpeakerphoneOn;

    /**
     * @param speakerphoneOn true 用扬声器外放，false 用听筒
     */
    public VoicePlayerEx(Context context, boolean speakerphoneOn) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.speakerphoneOn = speakerphoneOn;
    }

    @Override
    protected void beforePlay(MediaPlayer player) {
        // Without an AudioManager only the stream type is set.
        if (audioManager != null) {
            previousMode = audioManager.getMode();
            previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            audioManager.setSpeakerphoneOn(speakerphoneOn);
            // The speaker uses MODE_NORMAL with the music stream; the earpiece uses
            // MODE_IN_COMMUNICATION with the voice-call stream.
            audioManager.setMode(speakerphoneOn ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        }
        player.setAudioStreamType(speakerphoneOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
    }

    /** 播放结束或停止时恢复播放前的音频模式和外放状态。 */
    @Override
    public void stop() {
        // State is restored only while a player exists, and before super.stop nulls it, so
        // repeated stop calls don't apply the saved values again.
        if (mediaPlayer != null && audioManager != null) {
            audioManager.setMode(previousMode);
            audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
        }
        super.stop();
    }
}
