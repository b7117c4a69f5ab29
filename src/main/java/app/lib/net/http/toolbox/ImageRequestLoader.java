package app.lib.net.http.toolbox;

import android.graphics.Bitmap;

/**
 * The image loader's cache contract: a bitmap kept under its URL.
 */
public class ImageRequestLoader {
    public interface BitmapCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }
}
