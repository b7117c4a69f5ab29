/*
 * Keeps decoded bitmaps in an in-memory LRU map, keyed by cache keys derived from URLs, and serves
 * the image loader through getBitmap and putBitmap. obtain hands out one shared instance. The
 * identifier builds a config that does not store it, so the first call's settings win. Each
 * instance registers with Dispatcher and empties itself in onLowMemory.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.collection.LruCache;

import app.lib.net.http.toolbox.ImageRequestLoader;

import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

/**
 * 内存缓存
 *
 */

public class BitmapMemoryCache implements ImageRequestLoader.BitmapCache,
        Dispatcher.Listener {
    private static final int maxCacheSize;
    private static BitmapMemoryCache instance;
    static {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // One twelfth of the maximum heap, e.g. 201326592 / 12 = 16777216 for a 192 MB heap.
        maxCacheSize = (int) (maxMemory / 12);
    }
    private LruCache<String, Bitmap> cache;

    private static synchronized BitmapMemoryCache getInstance(Context ctx,
                                                              CacheConfig config) {
        if (instance == null) {
            instance = new BitmapMemoryCache(ctx, config);
        }
        return instance;
    }

    public BitmapMemoryCache(Context ctx, CacheConfig config) {
        init(ctx, config);
    }

    public static BitmapMemoryCache obtain(Context ctx, String identifier) {
        CacheConfig config = new CacheConfig(identifier);
        return getInstance(ctx, config);
    }

    /**
     * Expects a key that is already converted; getBitmap converts before calling. Returns null
     * when caching is disabled.
     */
    public Bitmap getFromMemory(String url) {
        Bitmap cachedBitmap = null;
        if (cache != null) {
            cachedBitmap = cache.get(url);
            if (cachedBitmap != null) {
                return cachedBitmap;
            }
        }
        return null;
    }

    public void remove(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Converts the key the same way putBitmap does, so the removed key matches the stored one.
        String path = ChannelUtil.toCacheKey(uri);
        if (cache != null) {
            cache.remove(path);
        }
    }

    private void init(Context ctx, CacheConfig config) {
        if (config.enabled) {
            cache = new BitmapLruCache(this, config.maxSize);
        }
        Dispatcher.getInstance().register("WxImageCache", this);
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = getFromMemory(com.alibaba.mobileim.channel.util.ChannelUtil
                .toCacheKey(url));
        if (bitmap != null) {
            return bitmap;
        }
        LogUtil.d("test1", "bitmap memory cache not hit");
        return null;
    }

    static class CacheConfig {
        public int maxSize = maxCacheSize;
        public boolean enabled = true;

        private CacheConfig(String identifier) {

        }
    }

    /**
     * Uses cache without a null check, so this method and onLowMemory assume the config was
     * enabled, which CacheConfig has as its default.
     */
    @Override
    public synchronized int getSize() {
        return cache.size();
    }

    @Override
    public synchronized void onLowMemory() {
        cache.evictAll();
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        String path1 = com.alibaba.mobileim.channel.util.ChannelUtil.toCacheKey(url);
        if (path1 == null || bitmap == null) {
            return;
        }
        if (cache != null) {
            // An existing entry is never replaced, so the first bitmap stored under a key stays
            // until it is evicted or removed.
            if (cache.get(path1) == null) {
                cache.put(path1, bitmap);
            }
        }
    }

}
