/*
 * Extracts ZIP archives to disk and finds an index.html inside extracted app folders. UnZip
 * chooses between two extractors. One streams entries into a named folder beside the archive. The
 * other opens the archive as a ZipFile with GBK entry names and writes into a folder named after
 * the archive without its extension. Both pass every entry path through checkEntryPath before
 * writing it, and both return 10000 when all entries are written and 10001 otherwise. getFilePath
 * searches the per-app lightApp directory for a subfolder that directly holds index.html.
 */
package com.selbelio.mobileoa.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hs.hstechsdklibrary.commonutil.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    private static final String TAG = "ZipUtil";

    /**
     * On SDK 24 and above, target is ignored and the GBK ZipFile extractor is used, because the
     * ZipFile constructor taking a Charset exists only from API 24. For example, /a/b.zip with
     * target "out" extracts to /a/b/ on 24+ and to /a/out below it.
     */
    public static int UnZip(String src, String target) {
        return Build.VERSION.SDK_INT >= 24 ? Unzip(src) : Unzip(src, target);
    }

    /**
     * zip解压
     *
     * @param inputFile  待解压文件名
     * @param destDirStr 解压路径
     */
    public static int Unzip(String inputFile, String destDirStr) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ZipInputStream zis = null;
        try {
            File zipFile = new File(inputFile);
            //得到文件路径
            File outputFile = new File(zipFile.getParent() + File.separator + destDirStr);
            // This check runs before any stream is opened, so the early return leaves nothing to
            // close.
            if (!zipFile.exists()) {
                LogUtil.e("\u8def\u5f84\u627e\u4e0d\u5230" + inputFile);
                return 10001;
            }
            fis = new FileInputStream(zipFile);
            bis = new BufferedInputStream(fis);
            zis = new ZipInputStream(bis);
            if (!outputFile.exists()) {
                outputFile.mkdirs();
            }
            ZipEntry zipEntry = null;

            // getNextEntry positions the stream at that entry's data, so the inner reads return
            // only this entry's bytes until -1.
            while ((zipEntry = (zis.getNextEntry())) != null) {
                String entryPath = outputFile.getPath() + File.separator + zipEntry.getName();
                // A name containing ".." that escapes outputFile makes this throw IOException. The
                // outer catch then stops the whole extraction, and files written before it stay on
                // disk.
                checkEntryPath(outputFile.getPath(), entryPath);
                if (zipEntry.isDirectory()) {
                    File tmpFile = new File(entryPath);
                    if (!tmpFile.exists()) { // 判断文件是否已经存在，如果已经存在也不会覆盖
                        tmpFile.mkdirs();
                    }
                } else {
                    // The entry's folders are made here too, for archives that list no
                    // directory entries.
                    new File(entryPath).getParentFile().mkdirs();
                    // FileOutputStream truncates an existing file, so files are overwritten while
                    // existing directories are left as they are.
                    FileOutputStream fos = new FileOutputStream(entryPath);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    try {
                        byte[] bbuf = new byte[10240];
                        int len = 0;
                        while ((len = zis.read(bbuf)) != -1) {
                            bos.write(bbuf, 0, len);
                        }
                        bos.flush();
                    } finally {
                        bos.close();
                        fos.close();
                    }
                }
            }
            LogUtil.e("\u89e3\u538b\u6210\u529f");
            return 10000;

        } catch (Exception e) {
            LogUtil.e("\u89e3\u538b\u5931\u8d25" + e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (zis != null) {
                    zis.closeEntry();
                    zis.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 10001;
    }

    /**
     * Size shared by the read array and the BufferedOutputStream in the ZipFile extractor.
     */
    private static final int buffer = 2048;

    /**
     * Compares canonical forms, so "." and ".." segments are resolved first. The separator suffix
     * stops a sibling such as /out2 from passing for base /out, while the base path itself is
     * allowed.
     */
    private static void checkEntryPath(String baseDir, String entryPath) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String path = new File(entryPath).getCanonicalPath();
        if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryPath);
        }
    }

    public static int Unzip(String path) {
        // Cuts at the last dot, so /sdcard/app.zip extracts into /sdcard/app/. A path with no dot
        // makes substring throw StringIndexOutOfBoundsException before the try block.
        String savePath = path.substring(0, path.lastIndexOf(".")) + File.separator; //保存解压文件目录
        new File(savePath).mkdir(); //创建保存目录
        ZipFile zipFile = null;
        BufferedOutputStream bos = null ;
        FileOutputStream fos = null ;
        InputStream mInputStream = null ;
        try {
            //解决解压缩时文件名中文乱码问题
            zipFile = new ZipFile(path, Charset.forName("GBK")); //创建压缩文件对象

            //开始解压
            ZipEntry entry = null;
            String entryName = null;

            byte[] buffer = null;
            int bytes;

            Enumeration<?> entries = zipFile.entries();  //枚举方法，返回此 ZIP 文件中条目的枚举。
            while (entries.hasMoreElements()) {

                buffer = new byte[ZipUtil.buffer];
                entry = (ZipEntry) entries.nextElement();
                entryName = savePath + entry.getName();
                checkEntryPath(savePath, entryName);
                // ZIP entry names use "/" as the separator, so position is -1 only for a file at
                // the archive root. It is used only to decide whether a parent folder must be
                // created.
                int position = entryName.lastIndexOf("/");
                //文件夹
                if (entry.isDirectory()) {
                    new File(entryName).mkdirs();
                    continue;
                } else {//文件
                    File targetFile = new File(entryName);
                    // Parent folders are created only when the target file does not exist yet,
                    // covering archives that list no directory entries.
                    if(!targetFile.exists() && position != -1){
                        new File(entryName.substring(0, entryName.lastIndexOf("/"))).mkdirs();
                    }
                    // createNewFile does nothing if the file exists; the FileOutputStream below
                    // then truncates it.
                    targetFile.createNewFile();
                    mInputStream = zipFile.getInputStream(entry);
                    fos = new FileOutputStream(targetFile);
                    bos = new BufferedOutputStream(fos, ZipUtil.buffer);
                    while ((bytes = mInputStream.read(buffer)) > -1) {
                        bos.write(buffer, 0, bytes);
                    }
                    bos.flush();
                    // Each entry's streams are closed here. The finally block reaches only the
                    // last-assigned ones, which matters when a read fails mid-entry.
                    bos.close();
                    mInputStream.close();
                }

            }
            return 10000;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
                try {
                    if(bos != null){
                        bos.close();
                    }
                    if(fos != null){
                        fos.close();
                    }
                    if(mInputStream != null){
                        mInputStream.close();
                    }
                    if(zipFile != null){
                        zipFile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        return 10001;

    }

    //获取index的路径
    public static String getFilePath(Context context, String appid){
        // Looks under the app-specific external files dir, at lightApp/<appid>.
        String path = context.getExternalFilesDir("lightApp").getPath() + "/" + appid;
        File file = new File(path);
        if(!file.exists()){
            LogUtil.e("\u627e\u4e0d\u5230\u8def\u5f84");
            return "";
        }else{
            String filePath = "";
                File[] files = file.listFiles();
                // Searches one level deep: each immediate subfolder is checked for a direct child
                // named index.html. If several match, the last one listed wins because filePath
                // keeps being overwritten.
                for(File file1 : files){
                    if(!file1.isDirectory()) continue;
                    for(File f : file1.listFiles()){
                        LogUtil.e(f.getName());
                        if(f.getName().equals("index.html")){
                            filePath = file1.getPath();
                        }
                    }
                }
                // An empty string is returned both when the appid folder is missing and when no
                // subfolder matches.
                if(TextUtils.isEmpty(filePath)){
                    return "";
                }else{
                    return filePath + "/index.html";
                }

        }
    }
}
