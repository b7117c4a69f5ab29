/*
 * Measures and deletes the app's cache directories: the internal cache always, and the external
 * cache only while external storage reports MEDIA_MOUNTED. Deletion and sizing both walk the
 * directory tree recursively. The byte total is turned into a string with a KB, MB, GB or TB
 * suffix, rounded to two decimals.
 */
package com.ixsalia.common.init;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {

    /** * 清除缓存的工具方法 以下两种方法返回的分别是 内部缓存、sd卡缓存目录 ,如果你想同时清除两个缓存，那么就将两个缓存的 File 对象 用下面的工具类一起删除 * Environment.getDownloadCacheDirectory() * context.getCacheDir() * context.getExternalCacheDir():路径/mnt/sdcard/android/data/包名/cache  (自己app缓存路径) * */
    public static void clearCache(Context context) {
        // 内部缓存
        deleteRecursively(context.getCacheDir());

        // 外部缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // As with the internal cache, the directory itself is deleted along with its contents,
            // and the boolean result is ignored.
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = computeDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += computeDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 递归删除 目录下的所有文件及目录
     */
    private static boolean deleteRecursively(File dir) {
        // Children are removed first because File.delete fails on a non-empty directory; the first
        // child that fails stops the walk and returns false, leaving later entries in place.
        if (dir != null && dir.isDirectory()) {

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A plain file skips the loop and is deleted directly; null returns false.
        return dir != null && dir.delete();
    }

    /**
     * 递归 计算目录大小
     */
    public static long computeDirSize(File dir) throws Exception {
        // 初始
        long size = 0;
        // A null dir or failed listing throws inside this try, is printed, and the bytes summed so
        // far are returned instead.
        try {
            // 所有文件
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // 如果下面还有文件
                if (files[i].isDirectory()) {
                    size += computeDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小单位(b,kb,mb,gb)
     */
    private static String formatSize(double filesize) {
        // Each step divides by 1024; for example 1536 bytes gives 1.5 KB, printed as 1.50KB, while
        // anything under 1024 bytes prints as 0KB.
        double kiloByte = filesize / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
