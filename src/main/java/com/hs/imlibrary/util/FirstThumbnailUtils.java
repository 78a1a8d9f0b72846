package com.hs.imlibrary.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.hs.imlibrary.HsIMSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The first picture and the length of a video.
 */
public class FirstThumbnailUtils {

    /** The video's first picture scaled to width x height, or null. kind is a MediaStore thumbnail kind. */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        return bitmap == null ? null
                : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** Saves the picture as name.jpg in the chat image folder; its path, or null. */
    public static String bitmap2File(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(HsIMSdk.getAppContext().getFilesDir(), "HuaShiIM/image");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.w("FirstThumbnailUtils", e);
            return null;
        }
    }

    /** The video's length in milliseconds, 0 when unknown. */
    public static long getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return CommonUtils.getLongValue(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
