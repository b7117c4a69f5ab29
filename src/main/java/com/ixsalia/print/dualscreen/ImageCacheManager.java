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
    private final String folder;

    private ImageCacheManager(String folder, List<File> files) {
        this.folder = folder;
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
        return new ImageCacheManager(path, result);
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

    /**
     * The store logo of the second screen, kept in the same folder without a picture suffix so the
     * slideshow leaves it out.
     */
    String getLogoPath() {
        return new File(folder, "logo").getPath();
    }

    /**
     * Deletes the image file at position; false when it could not be deleted.
     */
    boolean remove(int position) {
        if (!files.get(position).delete()) {
            return false;
        }
        files.remove(position);
        return true;
    }
}
