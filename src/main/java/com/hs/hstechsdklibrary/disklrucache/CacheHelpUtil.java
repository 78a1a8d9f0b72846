package com.hs.hstechsdklibrary.disklrucache;

import com.hs.hstechsdklibrary.commonutil.Utils;

import java.io.File;

/**
 * * @Description: 获取缓存配置
 */
public class CacheHelpUtil {

    private static String cachePath;
    private static String currentDirectory;

    /// <summary>
    /// 缓存配置
    /// </summary>
    public static String CACHE_PATH = "";
    public static String PATH_CACHE = "";

    /**
     * 获取路径
     */
    public static String getCachePath() {
        return cachePath;
    }

    /////接口数据缓存
    public static SimpleDiskCache homeDiskCache;


    /**
     * 更新路径
     */
    public static void updatePath() {
        currentDirectory = Utils.getContext().getCacheDir().getAbsolutePath().concat(File.separator);
        // Cache dir plus separator plus CACHE_PATH; PATH_CACHE is added only when the cache opens.
        cachePath = currentDirectory + CACHE_PATH;
        //如果目录不存，创建多重目录
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * 获取缓存服务
     */
    public static SimpleDiskCache getCacheClient() {
        // Opened once, then reused; if opening fails the field stays null and the next call
        // retries. The path is set on first use.
        if (homeDiskCache == null) {
            try {
                if (cachePath == null) {
                    updatePath();
                }
                // 20 MB
                homeDiskCache = SimpleDiskCache.open(
                        new File(getCachePath() + PATH_CACHE), 1, 20971520L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return homeDiskCache;
    }

}
