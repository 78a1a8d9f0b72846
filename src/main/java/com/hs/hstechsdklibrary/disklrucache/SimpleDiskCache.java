package com.hs.hstechsdklibrary.disklrucache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.hs.hstechsdklibrary.security.md5.Md5Security;

import java.io.File;
import java.io.IOException;

/**
 * String values under any keys in a size-bounded disk LRU cache (Glide's DiskLruCache; keys are
 * stored as their MD5, since that cache takes only [a-z0-9_-] keys).
 */
public class SimpleDiskCache {
    private final DiskLruCache diskLruCache;

    private SimpleDiskCache(DiskLruCache diskLruCache) {
        this.diskLruCache = diskLruCache;
    }

    public static SimpleDiskCache open(File dir, int appVersion, long maxSize) throws IOException {
        return new SimpleDiskCache(DiskLruCache.open(dir, appVersion, 1, maxSize));
    }

    public void put(String key, String value) throws IOException {
        DiskLruCache.Editor editor = diskLruCache.edit(Md5Security.getMD5(key));
        if (editor == null) {
            return;
        }
        try {
            editor.set(0, value);
            editor.commit();
        } finally {
            editor.abortUnlessCommitted();
        }
    }

    /**
     * The value under the key, or null when there is none.
     */
    public StringEntry getString(String key) throws IOException {
        DiskLruCache.Value value = diskLruCache.get(Md5Security.getMD5(key));
        return value == null ? null : new StringEntry(value.getString(0));
    }

    public static class StringEntry {
        private final String string;

        StringEntry(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }
}
