package com.hs.imlibrary.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * The IM sounds, taken from the system's default tones: a message or reminder plays the
 * notification tone, a call rings with the ringtone until the caller stops the returned player (null when
 * the system has no ringtone).
 */
public class PromtHelper {

    public static void messagePromt(Context context) {
        play(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    public static void tixintPromt(Context context) {
        play(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    public static void voiceSendPromt(Context context) {
        play(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    public static void playendPromt(Context context) {
        play(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    /** Rings for an incoming or outgoing video call. */
    public static MediaPlayer callingPromt(Context context) {
        return ring(context);
    }

    /** Rings for an incoming or outgoing voice call. */
    public static MediaPlayer calling2Promt(Context context) {
        return ring(context);
    }

    private static void play(Context context, int type) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(type));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    private static MediaPlayer ring(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        MediaPlayer mp = uri == null ? null : MediaPlayer.create(context, uri);
        if (mp != null) {
            mp.setLooping(true);
            mp.start();
        }
        return mp;
    }
}
