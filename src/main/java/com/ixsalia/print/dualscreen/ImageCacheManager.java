package com.ixsalia.print.dualscreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The images of the second-screen slideshow: the picture files of one folder, in name order.
 */
class ImageCacheManager {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".bmp", ".webp"};

    private final List<File> files;

    private ImageCacheManager(List<File> files) {
        this.files = files;
    }

    /**
     * Lists the picture files directly inside path. A missing folder gives an empty list.
     */
    static ImageCacheManager fromPath(String path) {
        List<File> result = new ArrayList<>();
        File[] children = path == null ? null : new File(path).listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isFile() && isImage(child.getName())) {
                    result.add(child);
                }
            }
        }
        return new ImageCacheManager(result);
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    int size() {
        return files.size();
    }

    File getImageFile(int position) {
        return files.get(position);
    }
}
