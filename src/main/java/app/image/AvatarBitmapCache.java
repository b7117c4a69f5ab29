/*
 * Bitmap caches keyed by account name, one shared instance per cache type, plus lazily built round
 * and gray default avatars for users and tribes. getInstance creates each instance on first use,
 * with a capacity derived from the heap limit. Each instance registers with Dispatcher under
 * "BitmapCache" plus its type, so Dispatcher can query its size and empty it on low memory.
 * Instance methods lock the instance and the static getters lock the class, so operations on one
 * cache never overlap.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.collection.LruCache;

import im.core.ImGlobals;

public class AvatarBitmapCache implements Dispatcher.Listener {

    private static AvatarBitmapCache cacheType1, cacheType2, cacheType4, cacheDefault;
    private LruCache<String, Bitmap> lruCache;
    private int cacheType;

    /**
     * Built on the first request and shared by every caller; volatile so the unlocked null check
     * in the getters sees a fully published bitmap.
     */
    private static volatile Bitmap defaultHeadRound;
    private static volatile Bitmap defaultHeadGray;
    private static volatile Bitmap defaultTribeHeadRound;
    private static volatile Bitmap defaultTribeHeadGray;

    private static volatile Object lock = new Object();

    private AvatarBitmapCache(int maxSize, int cacheType) {
        lruCache = new AvatarLruCache(this, maxSize);
        Dispatcher.getInstance().register("BitmapCache" + cacheType, this);
        this.cacheType = cacheType;
    }

    public static Bitmap getDefaultHead(boolean isEnable) {
        // Checked once without the lock and again inside it, so concurrent first calls decode the
        // resource only once.
        if (defaultHeadRound == null || defaultHeadGray == null) {
            synchronized (lock) {
                if (defaultHeadRound == null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(ImGlobals.getApplication().getResources(),
                            ResourceUtils.getIdentifierWithContext(ImGlobals.getApplication(), "drawable", "aliwx_head_default"));
                    if (bitmap != null) {
                        // The decoded source is recycled once circle has produced the round
                        // version.
                        defaultHeadRound = BitmapTransforms.circle(bitmap, bitmap.getWidth() / 2);
                        bitmap.recycle();
                    }
                }
                // The gray version is derived from the round one, so it is built only after the
                // round decode succeeded. If the resource fails to decode, both stay null and the
                // getter returns null.
                if (defaultHeadGray == null && defaultHeadRound != null) {
                    defaultHeadGray = BitmapTransforms.grayscale(defaultHeadRound);
                }
            }
        }
        return isEnable ? defaultHeadRound : defaultHeadGray;
    }

    public static Bitmap getDefaultTribeHead(boolean isEnable) {
        if (defaultTribeHeadRound == null || defaultTribeHeadGray == null) {
            synchronized (lock) {
                if (defaultTribeHeadRound == null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(ImGlobals.getApplication().getResources(),
                            ResourceUtils.getIdentifierWithContext(ImGlobals.getApplication(), "drawable", "aliwx_tribe_head_default"));
                    if (bitmap != null) {
                        defaultTribeHeadRound = BitmapTransforms.circle(bitmap, bitmap.getWidth() / 2);
                        bitmap.recycle();
                    }
                }
                if (defaultTribeHeadGray == null && defaultTribeHeadRound != null) {
                    defaultTribeHeadGray = BitmapTransforms.grayscale(defaultTribeHeadRound);
                }
            }
        }
        return isEnable ? defaultTribeHeadRound : defaultTribeHeadGray;
    }

    private synchronized void clear() {
        lruCache.evictAll();
    }

    /**
     * Clears every instance created so far; types never requested are skipped.
     */
    public static synchronized void clearCache() {
        if (cacheType1 != null) {
            cacheType1.clear();
        }
        if (cacheType2 != null) {
            cacheType2.clear();
        }
        if (cacheDefault != null) {
            cacheDefault.clear();
        }
        if (cacheType4 != null) {
            cacheType4.clear();
        }
    }

    public static synchronized AvatarBitmapCache getInstance(int type) {
        // Type 4 gets twice the capacity of the others, maxMemory / 16 instead of / 32. With a
        // 268435456-byte heap that is 16777216 against 8388608, in whatever unit AvatarLruCache
        // counts. Any type other than 1, 2 and 4 shares cacheDefault, which registers under the
        // type number of its first request.
        switch (type) {
            case 1: {
                if (cacheType1 == null) {
                    int memoryClass = (int) Runtime.getRuntime().maxMemory() / 32;
                    cacheType1 = new AvatarBitmapCache(memoryClass, type);
                }
                return cacheType1;
            }
            case 2: {
                if (cacheType2 == null) {
                    int memoryClass = (int) Runtime.getRuntime().maxMemory() / 32;
                    cacheType2 = new AvatarBitmapCache(memoryClass, type);
                }
                return cacheType2;
            }
            case 4: {
                if (cacheType4 == null) {
                    int memoryClass = (int) Runtime.getRuntime().maxMemory() / 16;
                    cacheType4 = new AvatarBitmapCache(memoryClass, type);
                }
                return cacheType4;
            }
            default: {
                if (cacheDefault == null) {
                    int memoryClass = (int) Runtime.getRuntime().maxMemory() / 32;
                    cacheDefault = new AvatarBitmapCache(memoryClass, type);
                }
                return cacheDefault;
            }
        }
    }

    /**
     * Empty account names and null bitmaps are dropped without notice.
     */
    public synchronized void put(String account, Bitmap bitmap) {
        if (!TextUtils.isEmpty(account) && (bitmap != null)) {
            lruCache.put(account, bitmap);
        }
    }

    /**
     * Returns null for an empty account as well as for a miss.
     */
    public synchronized Bitmap get(String account) {
        if (!TextUtils.isEmpty(account)) {
            return lruCache.get(account);
        }
        return null;
    }

    @Override
    public synchronized int getSize() {
        if (lruCache != null) {
            return lruCache.size();
        }
        return 0;
    }

    @Override
    public synchronized void onLowMemory() {
        if (lruCache != null) {
            lruCache.evictAll();
        }
    }
}
