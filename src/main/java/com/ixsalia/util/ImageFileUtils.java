package com.ixsalia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads image files from storage.
 */
public class ImageFileUtils {

    /**
     * Decodes the file into a bitmap; null when the file is missing or is not an image.
     */
    public static Bitmap loadBitmap(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
