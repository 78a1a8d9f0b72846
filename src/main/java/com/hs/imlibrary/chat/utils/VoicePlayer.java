/*
 * Plays one local audio file at a time through a MediaPlayer. play releases any earlier player,
 * creates a new one, lets the beforePlay hook configure it, then prepares synchronously and
 * starts. On completion the player is stopped and released, and the observer gets null arguments.
 */
package com.hs.imlibrary.chat.utils;

import android.media.MediaPlayer;

import java.util.Observer;

/**
 * 语音消息播放：一次只放一段，放完通知观察者。
 */
public class VoicePlayer {
    protected MediaPlayer mediaPlayer;
    private Observer onCompletionObserver;

    public void setOnCompletionObserver(Observer onCompletionObserver) {
        this.onCompletionObserver = onCompletionObserver;
    }

    /** 停掉正在播放的语音并播放给出的本地文件。 */
    public void play(String path) throws Exception {
        // Stopping first means a second play call cuts off the first recording.
        stop();
        mediaPlayer = new MediaPlayer();
        beforePlay(mediaPlayer);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
                if (onCompletionObserver != null) {
                    onCompletionObserver.update(null, null);
                }
            }
        });
        mediaPlayer.setDataSource(path);
        // prepare blocks until the file is ready; its errors leave play through the throws clause.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    /** 设置数据源之前调用，子类可配置音频输出。 */
    protected void beforePlay(MediaPlayer player) {
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states, e.g. when play failed
                // before start; it is ignored so release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mediaPlayer.release();
            // Nulling the field makes later stop calls do nothing.
            mediaPlayer = null;
        }
    }

    public void release() {
        stop();
        onCompletionObserver = null;
    }
}
