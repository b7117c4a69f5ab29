/*
 * Reads the device's external images into memory on first request and shares them through one
 * instance. A load first maps image ids to thumbnail paths, then walks the image table, making an
 * ImageItem per row and adding it both to an Album chosen by bucket id and to one flat list. The
 * loaded flag makes getImages and getAlbum query only once until recycle clears it. init must run
 * before the first load, since both queries use the resolver it sets.
 */
package com.alibaba.mobileim.ui.gallery.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import androidx.collection.LruCache;

import base.app.image.util.Dispatcher;

import com.alibaba.mobileim.channel.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaStoreLoader {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static MediaStoreLoader instance = new MediaStoreLoader();
    final String TAG = MediaStoreLoader.class.getSimpleName();
    private Context context;
    private ContentResolver resolver;
    private LruCache<String, Bitmap> memCache;
    /**
     * Keyed by image id as decimal text, matching the _ID string read from the image table.
     */
    private HashMap<String, String> thumbnailPathByImageId = new HashMap<String, String>();
    private HashMap<String, String> thumbnailByPath = new HashMap<String, String>();
    private List<HashMap<String, String>> pending = new ArrayList<HashMap<String, String>>();
    /**
     * Bucket id to album; an album is created the first time its bucket id appears during a load.
     */
    private HashMap<String, Album> albums = new HashMap<String, Album>();
    private List<ImageItem> images = new ArrayList<ImageItem>();
    private List<String> pathList = new ArrayList<String>();

    private MediaStoreLoader() {
    }

    public static MediaStoreLoader getInstance() {
        return instance;
    }

    private void readThumbnails(Cursor c) {
        if (c == null || !c.moveToFirst()) {
            return;
        }
        int idColumn = c.getColumnIndex(MediaStore.Images.Thumbnails._ID);
        int imageIdColumn = c.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
        int dataColumn = c.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
        do {
            c.getInt(idColumn);
            int imageId = c.getInt(imageIdColumn);

            String data = c.getString(dataColumn);
            // String concatenation turns the int into its decimal text, e.g. 42 becomes "42", so
            // it matches the image table's id.
            thumbnailPathByImageId.put("" + imageId, data);
        } while (c.moveToNext());
    }

    private void getThumbnail() {
        Cursor cursor = null;
        try {
            String[] thumbColumns = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA };
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);
            readThumbnails(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Guards the lazy load; set only after a load finishes and cleared by recycle.
     */
    boolean loaded = false;

    void loadImages() {
        long start = System.currentTimeMillis();
        // Thumbnails are read first so the per-row lookups below can find them.
        getThumbnail();
        Cursor cursor = null;
        try {
            String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION };
            // Newest images come first, so the flat list and every album list keep that order.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                final int idIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                final int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                final int albumIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                final int bucketIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                final int orientationIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                do {
                    String id = cursor.getString(idIdx);
                    String path = cursor.getString(dataIdx);
                    String albumName = cursor.getString(albumIdx);
                    String bucketId = cursor.getString(bucketIdx);
                    int orientation = cursor.getInt(orientationIdx);
                    Album album = albums.get(bucketId);
                    if (album == null) {
                        album = new Album();
                        albums.put(bucketId, album);
                        album.setImages(new ArrayList<ImageItem>());
                        album.setBucketName(albumName);
                        album.setBucketId(bucketId);
                    }

                    // Grows once per row, so the count equals the album's image list size after a
                    // load.
                    album.setCount(album.getCount() + 1);

                    ImageItem imageItem = new ImageItem();
                    imageItem.setId(id);
                    imageItem.setPath(path);
                    // The HashMap lookup yields null when the image has no thumbnail row.
                    imageItem.setThumbnailPath(thumbnailPathByImageId.get(id));
                    imageItem.setOrientation(orientation);

                    album.getImages().add(imageItem);
                    thumbnailByPath.put(path, thumbnailPathByImageId.get(id));
                    images.add(imageItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If a query throws, this line is skipped, so the next request loads again.
        loaded = true;
        long end = System.currentTimeMillis();
        Log.d(TAG, "use time: " + (end - start) + " ms");
    }

    public LruCache<String, Bitmap> getMemCache() {
        // Built on the first call and then reused; recycle evicts its entries but keeps the cache
        // object.
        if (memCache == null) {
            long maxMemoryBytes = Dispatcher.getMemoryClassBytes();
            long used = Dispatcher.getUsedMemory();
            long free = maxMemoryBytes - used - Dispatcher.getNativeHeapSize();
            // Takes the larger of a sixth of estimated free memory and a sixteenth of the memory
            // class, e.g. class 256, used 64, native 32: free 160, max(26, 16) = 26.
            int cacheSize = (int) Math.max(free / 6, maxMemoryBytes / 16);
            LogUtil.d("test", "memCacheSize:" + cacheSize);
            memCache = new MemoryCache(this, cacheSize);
        }
        return memCache;
    }

    public List<ImageItem> getImages() {
        // Returns the live internal list, so a later recycle empties it for callers too.
        if (!loaded) {
            loadImages();
        }
        return images;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public Album getAlbum(final String id) {
        if (!loaded) {
            loadImages();
        }

        return albums.get(id);
    }

    public void init(Context c) {
        // Only the first context is kept; later calls are ignored, even after recycle.
        if (context == null) {
            this.context = c;
            resolver = context.getContentResolver();
        }
    }

    /**
     * Clears loaded data so the next getImages or getAlbum queries the store again.
     */
    public void recycle() {
        pathList.clear();
        if (memCache != null) {
            memCache.evictAll();
        }
        thumbnailPathByImageId.clear();
        thumbnailByPath.clear();
        pending.clear();
        albums.clear();
        images.clear();
        loaded = false;
    }

}
