package com.hs.imlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.hs.imlibrary.chat.sendimg.SendImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photos taken in the chat: saved as JPEG files, and turned upright by their EXIF orientation.
 */
public class PhotoBitmapUtils {

    /**
     * Writes the bitmap as a new JPEG in the chat image folder, where its callers rename it by its
     * MD5 (ImageUpdataHelp) and upload it from; its path, or null.
     */
    public static String savePhotoToSD(Bitmap bitmap, Context context) {
        File dir = new File(SendImageHelper.getSendPicSavedDir(context));
        dir.mkdirs();
        File file = new File(dir, "IMG_" + ToolKits.getTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.w("PhotoBitmapUtils", e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The path of an upright copy of the photo; the photo's own path when it needs no turn. */
    public static String amendRotatePhoto(String path, Context context) {
        int degree = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            LogUtil.w("PhotoBitmapUtils", e);
        }
        Bitmap bitmap = degree == 0 ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return savePhotoToSD(upright, context);
    }
}
