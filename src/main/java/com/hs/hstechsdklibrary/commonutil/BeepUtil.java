/*
 * Gives scan feedback with a short sound from R.raw.beep and an optional vibration. One static
 * MediaPlayer is shared across calls. When the ringer mode is normal and a player exists, that
 * player is started again. Otherwise a new player is built, loaded and prepared but not started,
 * so sound begins on a later call.
 */
package com.hs.hstechsdklibrary.commonutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.hs.hstechsdklibrary.R;
import com.hs.imlibrary.util.VibrateUtils;

import java.io.IOException;

/**
 * 描述：用于扫描时有提示声音或震动的工具类
 */

public class BeepUtil {

    //开启“扫描及拨打提示音震动”功能
    private static boolean playBeep;

    //声音播放器
    private static MediaPlayer mediaPlayer;

    //手机震动时长
    private static final int VIBRATE_DURATION = 200;

    //默认音量
    private static final float BEEP_VOLUME = 0.5F;

    /**
     * 扫描后的提示音功能（响铃和/或震动）
     *
     * @param activity 当前活动
     * @param vibrate  是否震动
     */
    public static void playBeep(Activity activity, boolean vibrate) {

        // Set again on each call. It ends false whenever the ringer is in silent or vibrate-only
        // mode.
        playBeep = true;
        //获取系统音频服务
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        //只有在正常铃声模式下才响铃
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        //能响铃的状况下且播放器已存在，就直接播放音乐
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        } else {
            //否则（不能响铃或播放器不存在），就先必要的设置
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Releases the old player before replacing it, which frees its native resources. This
            // also runs when the ringer is not normal, so a silent-mode call discards a prepared
            // player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // Rewinding after each play lets the next start() play the sound from its
                    // beginning.
                    mp.seekTo(0);//每次播放完后从头开始
                }
            });
            //下面是对音频的处理
            AssetFileDescriptor fileDescriptor = activity.getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                fileDescriptor.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, so the next call takes this branch again and
                // retries.
                mediaPlayer = null;
            }
        }
        //需要时震动一次
        if (vibrate) {
            // Vibration depends on neither the ringer mode nor the player. It runs whenever
            // vibrate is true.
            VibrateUtils.vibrateOnce(activity, VIBRATE_DURATION);
        }
    }
}
