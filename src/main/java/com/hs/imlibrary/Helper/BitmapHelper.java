package com.hs.imlibrary.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads images into Bitmaps and writes Bitmaps to files.
 */
public class BitmapHelper {

    /**
     * The image behind a content or file Uri, or null when it can't be read.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(BitmapHelper.class.getSimpleName(), "读取图片失败：" + uri, e);
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG at the given quality (0-100), replacing the file.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
