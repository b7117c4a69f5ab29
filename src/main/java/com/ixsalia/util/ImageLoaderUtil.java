package com.ixsalia.util;

import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * 网络图片加载（Universal Image Loader）。磁盘缓存在 /ixsalia/ImageCache/，文件名为地址的 MD5，
 * so a screen can drop one cached image by deleting that file (see CoverImageSourceListener).
 */
public class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    private static void ensureInit(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(imageView.getContext().getApplicationContext())
                    .diskCache(new UnlimitedDiskCache(new File(Environment.getExternalStorageDirectory() + "/ixsalia/ImageCache/"),
                            null, new Md5FileNameGenerator()))
                    .build();
            loader.init(configuration);
        }
    }

    /**
     * Loads url into imageView with rounded corners of cornerRadiusPx pixels; listener hears the
     * start, completion, failure and cancel of the load.
     */
    public static void displayRoundedImage(String url, ImageView imageView, ImageLoadingListener listener, int cornerRadiusPx) {
        ensureInit(imageView);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // Not kept in memory, so a deleted cache file is fetched again on the next load.
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPx))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }
}
