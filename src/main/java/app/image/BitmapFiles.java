/*
 * Static helpers that create temp files, decode bitmaps from files or byte arrays, save bytes or
 * bitmaps to disk, and delete files or folder trees. File decoding runs from decodeBitmap or
 * decodeWithRetry into decodePath. decodePath makes one attempt and swallows its errors; the retry
 * loops call it again and, after the third failure, enlarge the caller's inSampleSize. Most
 * failures are logged and become a null result, a zero size or a silent return rather than an
 * exception. The writers delete or side-step an existing file before writing.
 */
package app.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.LogUtil;
import com.ixsalia.util.ImageCacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地文件处理，包括保存图片，读取图片，删除图片
 */
public class BitmapFiles {
	public static final String TAG = "e";

    /**
     * 递归删除文件或文件夹
     * @param targetFile
     * @return
     */
    private static long deleteRecursive(File targetFile) {
        // Returns the total bytes of the plain files it removed. Each length is read before its
        // delete and is counted even if that delete fails; folders add nothing of their own. A
        // null file gives 0.
        long size = 0;
        if (targetFile == null) {
            return size;
        }
        if (targetFile.isFile()) {
            size = targetFile.length();
            targetFile.delete();
            return size;
        }
        // listFiles gives null when the path is not a directory (for example when nothing exists
        // there) or cannot be read. The path is then only deleted and 0 is returned.
        File[] files = targetFile.listFiles();
        if (files == null) {
            targetFile.delete();
            return size;
        }
        // Subfolders are emptied by recursion first, because File.delete cannot remove a non-empty
        // directory; the folder itself is deleted last.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += deleteRecursive(files[i]);
            } else {
                size += files[i].length();
                files[i].delete();
            }
        }
        targetFile.delete();
        return size;
    }

    /**
     * 删除路径下的所有文件或者文件夹
     * @param path
     * @return
     */
    private static long deletePath(String path) {
        // A null path makes the File constructor throw; deleteFile catches that and reports 0.
        File targetFile = new File(path);
        long deletedSize = deleteRecursive(targetFile);
        return deletedSize;
    }

    /**
     * 创建录音文件
     * @param outputDirName
     * @return 临时的录音文件路径
     */
    public static File createRecordTempFile(String outputDirName) {
        // The mkdirs result is not checked; if the folder cannot be made, createTempFile throws
        // and the method returns null.
        File tmpDir = new File(outputDirName);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        File tmpFile = null;
        try {
            // createTempFile inserts its own random part between prefix and suffix, so two calls
            // in the same millisecond still get distinct files. The empty suffix leaves the name
            // without an extension.
            tmpFile = File.createTempFile(new StringBuilder("record_").append(System.currentTimeMillis()).toString(), "", tmpDir);
        } catch (IOException e1) {
            LogUtil.w(TAG, e1);
            e1.printStackTrace();
        }
        return tmpFile;
    }

    /**
     * 创建临时图片文件
     * @param outputDirName
     * @return 临时文件路径
     */
    public static File createImageTempFile(String outputDirName) {
        File tmpDir = new File(outputDirName);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        File tmpFile = null;
        try {
            // Same steps as createRecordTempFile, but the names end in .jpg; an IOException gives
            // null.
            tmpFile = File.createTempFile(new StringBuilder("image_").append(System.currentTimeMillis()).toString(), ".jpg", tmpDir);
        } catch (IOException e1) {
            LogUtil.w(TAG, e1);
            e1.printStackTrace();
        }
        return tmpFile;
    }

    public static Bitmap decodeBitmap(String path) {
        // Passes no options, so all four attempts decode at full size and the inSampleSize step
        // never runs.
        return decodeWithRetry(path, null);
    }

    /**
     * 取路径中最后一个'/'之后的部分，取不到时返回空串
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        // Example: "/sdcard/pic/a.jpg" gives "a.jpg". "/sdcard/pic/" gives "" because the index
        // after the slash equals the length, and "a.jpg" with no slash also gives "".
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf('/');
            if (index != -1) {
                index++;
                if (index < path.length()) {
                    return path.substring(index);
                }
            }
        }
        return "";
    }

    public static Bitmap decodeBytes(byte[] b) {
        return decodeBytesWithRetry(b, null);
    }

    /**
     * 将字节数组 以图片的类型显示
     * @param data
     * @param opts
     * @return
     */
    @SuppressLint("NewApi")
    public static Bitmap decodeBytesWithRetry(byte[] data, BitmapFactory.Options opts) {
        // data must be non-null: only OutOfMemoryError is caught, so reading data.length on null
        // would throw out of the method.
        Bitmap b = null;
        if (opts != null) {
            LogUtil.d(TAG, "解析图片时 压缩幅度inSampleSize为" + opts.inSampleSize);
        }
        int count = 0;
        // Makes at most four attempts and stops at the first non-null bitmap. A decode that merely
        // returns null also counts as a failed attempt, not only one that runs out of memory.
        while (b == null && count < 4) {
            try {
                if (opts == null) {
                    b = BitmapFactory.decodeByteArray(data, 0, data.length);
                } else {
                    b = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                }
            } catch (OutOfMemoryError e) {
                LogUtil.e(TAG, "decodeBitmap", e);
                // Emptying the image cache and requesting a collection frees memory before the
                // next attempt.
                ImageCacheManager.clearCache();
                System.gc();
            }

            count++;
            // After the third failed attempt the caller's own opts is changed, so the last attempt
            // decodes smaller and the caller sees the new value afterwards. Example: inSampleSize
            // 2 becomes max(4, 20) = 20; 16 becomes 32.
            if (opts != null && count == 3) {
                opts.inSampleSize = Math.max(
                        opts.inSampleSize * 2, 20);
            }
        }
        // getByteCount needs API level 12, hence the version check and the NewApi suppression.
        if (b != null && opts != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            LogUtil.d(TAG, "解析并压缩图片后，图片大小为" + b.getByteCount() / 1024 + "KB");
        }
        return b;

    }

    public static Bitmap decodeFile(String imagePath) {
        // One full-size attempt with no retry.
        return decodePath(imagePath, null);
    }

    /**
     * 通过路径读取图片文件，如果读取失败，最多重试三次，第三次尝试失败后将inSampleSize扩大为原先两倍（至少为20）
     * @param path
     * @param opts
     * @return
     */
    @SuppressLint("NewApi")
	public static Bitmap decodeWithRetry(String path, BitmapFactory.Options opts) {
        Bitmap b = null;
        if (opts != null) {
            LogUtil.d(TAG, "解析图片时 压缩幅度inSampleSize为" + opts.inSampleSize);
        }
        //图片读取时最多尝试四次，第三次失败后增大inSampleSize
        int count = 0;
        while (b == null && count < 4) {
            try {
                // decodePath catches decode errors itself, so most failures reach this loop as a
                // null result. A null path or a missing file gives null on all four attempts.
                b = decodePath(path, opts);
            } catch (OutOfMemoryError e) {
                LogUtil.e(TAG, "decodeBitmap", e);
                ImageCacheManager.clearCache();
            } catch (Throwable e) {
                LogUtil.e(TAG, "decodeBitmap", e);
                ImageCacheManager.clearCache();
            }

            count++;
            // Same rule as in decodeBytesWithRetry: after the third failure inSampleSize becomes
            // the larger of twice its value and 20, written into the caller's opts.
            if (opts != null && count == 3) {
                opts.inSampleSize = Math.max(
                        opts.inSampleSize * 2, 20);
            }
        }
        if (b != null && opts != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            LogUtil.d(TAG, "解析并压缩图片后，图片大小为" + b.getByteCount() / 1024 + "KB");
        }
        return b;

    }
    /**
     * The stream is closed whether or not decoding succeeded. Decoder errors are swallowed, so the
     * caller only ever sees null; an OutOfMemoryError first clears the image cache.
     */
    public static Bitmap decodePath(String path, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        if (path == null) {
            return null;
        }
        InputStream inputStream;
        try {
            // A missing or unreadable file returns null at once, with no stream to close.
            inputStream = new FileInputStream(path);//读取图片文件
        } catch (FileNotFoundException e) {
            return null;
        }
        if (inputStream != null) {
            try {
                // A null opts decodes at full size; the null second argument means no padding
                // rectangle is filled in.
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                ImageCacheManager.clearCache();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtil.w(TAG, e);
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 将数据保存为指定文件
     * @param path 要保存在哪个目录下
     * @param name
     * @param data
     */
    public static void saveBytes(String path, String name, byte[] data) {
        // Null or empty data returns before anything is touched, so an existing file of that name
        // survives.
        if (data == null || data.length <= 0) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File newFile = new File(path, name);
        // The old file is deleted before writing, so a failed write leaves the file missing or
        // partly written. Errors are only logged, and the caller gets no result to check.
        if (newFile.exists()) {
            newFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            fos.write(data);
            fos.flush();
        } catch (FileNotFoundException e) {
            LogUtil.w(TAG, e);
            e.printStackTrace();

        } catch (IOException e) {
            LogUtil.w(TAG, e);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 删除文件
     * @param path 文件路径
     * @return
     */
    static long deleteFile(String path) {
        // Swallows any Throwable from the delete, so a failure shows up only as a smaller or zero
        // size.
        long deletedSize = 0;
        try {
            deletedSize = deletePath(path);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deletedSize;
    }

    public static void saveBitmap(String path, String name, Bitmap bitmap, String format) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name) || bitmap == null) {
            return;
        }
        // Only the exact, case-sensitive string "PNG" selects PNG; "png", null or any other value
        // gives JPEG.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if ("PNG".equals(format)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File newFile = new File(path, name);
        if (newFile.exists()) {
            newFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            // Quality is fixed at 100. The boolean from compress is ignored, so a failed encode
            // leaves an empty or partial file where the old one was deleted.
            bitmap.compress(compressFormat, 100, fos);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }

        }
    }

    /**
     * 将Bitmap保存到指定路径下的文件
     * @param path
     * @param bitmap
     * @param quality 图片的压缩比是0～100之间，数值越小，图片质量越差
     */
    static void saveBitmapToPath(String path, Bitmap bitmap, int quality) {
        if (bitmap == null || path == null) {
            return;
        }
        // The format comes from the path alone and the check is case-sensitive, so "a.PNG" is
        // written as JPEG. For PNG, Android ignores the quality value.
        boolean isPng = path.endsWith(".png");
        File newFile = new File(path);
        boolean exists = newFile.exists();
        // When the target exists, the bitmap goes to a sibling ".tmp" file, with any stale one
        // removed first, so the original stays intact until a successful write. A new target is
        // written directly.
        if (exists) {
            newFile = new File(path + ".tmp");
            newFile.delete();
        }
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(newFile);
            if (isPng) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
            } else {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            }
        } catch (Throwable e3) {
            e3.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    // 原文件已存在时先写入临时文件，写完后再替换原文件
                    if (written && exists) {
                        newFile.renameTo(new File(path));
                    }
                } catch (IOException e3) {
                }
            }
        }
    }
}
