/*
 * Re-encodes a bitmap as JPEG, lowering the quality in steps of ten until the bytes fit the limit.
 * The result is then decoded back into a new, mutable RGB_565 bitmap.
 */
package com.selbelio.docspreview.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageCompressUtil {
    /**
     * This limit applies to the encoded JPEG bytes, not to the decoded bitmap's memory.
     */
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * 按质量压缩到 100KB 以内；尺寸不变，返回的图片可再绘制
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The loop stops at quality 10 even if the bytes are still too large, so there are at most
        // ten encodes. For example, 350 KB at quality 100, 180 KB at 90 and 95 KB at 80 means it
        // stops at 80.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // RGB_565 has no alpha channel, so any transparency is lost. JPEG drops it anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap compressed = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options);
        // Falls back to the unchanged input when decoding fails.
        return compressed == null ? image : compressed;
    }
}
