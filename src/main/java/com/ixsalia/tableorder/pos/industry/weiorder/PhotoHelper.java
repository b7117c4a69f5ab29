package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where the camera puts a photo taken for the WeChat shop screens: one file in the app's cache.
 */
public class PhotoHelper {

    private PhotoHelper() {
    }

    public static File createPhotoFile(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "weshop_photo.jpg");
    }

    public static Uri getTakePhotoUri(Context context) {
        return Uri.fromFile(createPhotoFile(context));
    }
}
