// Stand-in for BigImageViewPager's DownloadPictureUtil (cc.shinichi.library), which no registry
// serves: saves a picture (a network URL, through OkHttp, or a local path) into the gallery,
// Pictures/<ImagePreview folder name>, and says so in a toast.
package cc.shinichi.library.tool.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cc.shinichi.library.ImagePreview;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadPictureUtil {

    public static void downloadPicture(final Context context, final String url) {
        final Context app = context.getApplicationContext();
        final String folder = ImagePreview.getInstance().getFolderName();
        new Thread(() -> {
            boolean saved;
            try {
                saved = save(app, url, folder);
            } catch (IOException e) {
                saved = false;
            }
            final boolean ok = saved;
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(app, ok ? "已保存到相册：Pictures/" + folder : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }

    private static boolean save(Context context, String url, String folder) throws IOException {
        if (url == null) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        boolean remote = url.startsWith("http://") || url.startsWith("https://");
        Response response = remote ? new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute() : null;
        try (InputStream in = remote ? response.body().byteStream() : new FileInputStream(url)) {
            if (remote && !response.isSuccessful()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
                dir.mkdirs();
                File file = new File(dir, name);
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            }
            return true;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
