package com.ixsalia.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件工具：把相册或文档选择器返回的 Uri 解析成本地文件路径，并复制图片文件。
 */
public class BitmapFileUtil {

    private BitmapFileUtil() {
    }

    /**
     * Resolves a DocumentsContract uri (API 19+) to a file path: external storage documents,
     * downloads and media documents. Returns null when the document has no local file.
     */
    public static String getPathFromDocumentUri(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return getPathFromUri(context, uri);
    }

    /**
     * A file uri gives its path; a content uri gives the media DATA column. Null otherwise.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the file at fromPath to toPath, creating the target's folder. Returns false on any
     * failure.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        try {
            return copyStreamToFile(new FileInputStream(fromPath), toPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the stream to toPath and closes it. Returns false on any failure or a null stream.
     */
    public static boolean copyStreamToFile(InputStream in, String toPath) {
        if (in == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File target = new File(toPath);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the image file at path, scaled down by powers of two until its longer side is at
     * most MAX_DECODE_SIDE pixels. Returns null when the file is no image.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static final int MAX_DECODE_SIDE = 1280;

    /**
     * Writes the bitmap as PNG to path, creating its folder. Returns false on any failure.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File target = new File(path);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
    /**
     * Posts a backup file to url as a form (user id, object key, the file in Base64); true when
     * the server answers "1".
     */
    public static boolean uploadBackup(String filePath, String url, String accountId, String key) {
        try {
            File file = new File(filePath);
            byte[] data = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                new java.io.DataInputStream(in).readFully(data);
            }
            String form = "NUSERID=" + java.net.URLEncoder.encode(accountId, "UTF-8") + "&KEY=" + java.net.URLEncoder.encode(key, "UTF-8")
                    + "&FILE=" + java.net.URLEncoder.encode(android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP), "UTF-8");
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != 200) {
                return false;
            }
            try (java.util.Scanner answer = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return answer.hasNext() && answer.next().trim().equals("1");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Names of the files in directory that end with "." + extension, sorted; null if it can't be listed. */
    public static String[] listBackupFiles(String directory, String extension) {
        String[] names = new File(directory).list((dir, name) -> name.toLowerCase().endsWith("." + extension));
        if (names != null) {
            java.util.Arrays.sort(names);
        }
        return names;
    }
}
