/*
 * Static helpers that start a one-shot or patterned vibration. Each start stores the Vibrator in
 * one shared static field, and vibrateStop cancels through that field.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {
    private static Vibrator vibrator;
    public static void vibrateOnce(Context context,int milliseconds){
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
    public static void vibrateComplicated(Context context,long[] pattern,int rep){
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // rep follows Vibrator.vibrate: -1 plays the pattern once, and any other value is the
        // pattern index to repeat from.
        vibrator.vibrate(pattern,rep);
    }
    public static void vibrateStop(){
        // Null until a vibrate method has run, so stopping first does nothing.
        if (null!=vibrator){
            vibrator.cancel();
        }
    }
}
