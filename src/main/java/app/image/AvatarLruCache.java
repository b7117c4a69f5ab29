package app.image;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * The avatar cache's entries, sized in bitmaps.
 */
class AvatarLruCache extends LruCache<String, Bitmap> {
    final AvatarBitmapCache owner;

    AvatarLruCache(AvatarBitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }
}
