/*
 * Reads and writes string values in the shared disk cache that CacheHelpUtil opens, turning other
 * objects into Gson JSON on write and parsing a JSON array back on read. If the cache cannot be
 * opened, writes are dropped and reads return null; cache exceptions are printed, not thrown.
 */
package com.hs.hstechsdklibrary.disklrucache;

import com.google.gson.reflect.TypeToken;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class CacheClientUtils {


    /**
     * 保存 缓存数据
     */
    public static void saveCacheClient(String key, String value) {
        // A null cache here means opening it failed, so the value is not stored.
        SimpleDiskCache diskCache = CacheHelpUtil.getCacheClient();
        if (diskCache != null) {
            try {
                diskCache.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存业务数据，非字符串
     */
    public static void saveCacheClient(String key, Object obj) {
        SimpleDiskCache diskCache = CacheHelpUtil.getCacheClient();
        if (diskCache != null) {
            try {
                // The object is stored as JSON text, so reading it back gives a string that the
                // caller must parse.
                diskCache.put(key, GsonUtils.get().toJson(obj));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /** * 获取缓存业务数据 */
    public static List<Object> getSaveBusinessData(String key) {
        String jsonStr = getCacheClient(key);
        Type resultType = new TypeToken<List<Object>>() {}.getType();
        // The stored text must be a JSON array; Gson returns null for a null string, so a missing
        // key gives null, not an empty list.
        List<Object> businessData = GsonUtils.get().fromJson(jsonStr, resultType);
        return businessData;
    }

    /**
     * 获取缓存数据
     */
    public static String getCacheClient(String key) {
        String returnString = null;
        try {
            SimpleDiskCache diskCache = CacheHelpUtil.getCacheClient();
            if (diskCache != null) {
                SimpleDiskCache.StringEntry string = diskCache.getString(key);
                // A null entry means the key is not in the cache.
                if (string != null) {
                    returnString = string.getString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnString;
    }


}
