package app.image;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * The memory cache's entries, sized in bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapMemoryCache owner;

    BitmapLruCache(BitmapMemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
