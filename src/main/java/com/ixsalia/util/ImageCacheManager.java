package com.ixsalia.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app-wide memory cache of decoded images (product photos, shop cover). It is created after
 * login and emptied when memory runs short.
 */
public class ImageCacheManager {

    private static LruCache<String, Bitmap> cache;

    /** Creates the cache, sized to an eighth of the heap, once. */
    public static synchronized void init() {
        if (cache == null) {
            int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
            cache = new LruCache<String, Bitmap>(maxKb) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };
        }
    }

    /** Drops every cached image. */
    public static synchronized void clearCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
