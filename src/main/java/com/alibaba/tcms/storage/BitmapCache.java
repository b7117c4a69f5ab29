/*
 * Process-wide in-memory cache of Bitmaps keyed by file name, with least-recently-used eviction.
 */
package com.alibaba.tcms.storage;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache {
	private static final BitmapCache instance = new BitmapCache();
	private LruCache<String, Bitmap> cache;

	private BitmapCache() {
		// LruCache counts each entry as one unless sizeOf is overridden, so this keeps 40 bitmaps.
		cache = new LruCache<String, Bitmap>(40);
	}

	public static BitmapCache getInstance() {
		return instance;
	}

	public void put(String fileName, Bitmap bt) {
		cache.put(fileName, bt);
	}

	public Bitmap get(String fileName) {
		return cache.get(fileName);
	}
}
