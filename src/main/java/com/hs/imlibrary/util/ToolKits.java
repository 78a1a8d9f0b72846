package com.hs.imlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.hs.imlibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps, small bitmap helpers and the alert for a lost local user.
 */
public class ToolKits {

    /** The current time in milliseconds, as digits. */
    public static String getTime() {
        return String.valueOf(getTimeStamp());
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /** The current local time as "yyyy-MM-dd HH:mm:ss", the form SQLite's datetime() reads. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Tells the user that the local login is lost; may be called from any thread. */
    public static void fetalErrorAlert(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), R.string.general_local_user_lost, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** The text between begin and end in src (to its end when end is missing), or null. */
    public static String getInsideString(String src, String begin, String end) {
        int start = src.indexOf(begin);
        if (start < 0) {
            return null;
        }
        start += begin.length();
        int stop = src.indexOf(end, start);
        return stop < 0 ? src.substring(start) : src.substring(start, stop);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap loadImageFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Adds the bitmap to the system gallery; true when it was stored. */
    public static boolean saveBmp2Gallery(Context context, Bitmap bitmap) {
        String name = "IMG_" + getTime();
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
    }
}
