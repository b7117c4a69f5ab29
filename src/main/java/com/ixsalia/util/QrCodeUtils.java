/*
 * Renders text as QR code Bitmaps with ZXing. Content is encoded to a BitMatrix at the requested
 * square size, each matrix cell becomes one ARGB pixel in a row-major int array, and the array is
 * copied into an ARGB_8888 bitmap. createStyledQrBitmap differs only in dropping the white margin
 * and colouring set cells with its own colour. saveQrCode builds on createQrBitmap, scales the
 * result to the requested size and writes it as a PNG.
 */
package com.ixsalia.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码工具类
 */
public final class QrCodeUtils {

    /**
     * 生成二维码Bitmap
     *
     * @param content    内容
     * @param widthAndHeight 宽高（单位：像素）
     * @return 位图
     */
    public static Bitmap createQrBitmap(String content, int widthAndHeight) throws WriterException {
        // 配置参数
        Map<EncodeHintType, Object> hints = new Hashtable<>();
        // UTF-8 lets non-ASCII content, such as Chinese text, be encoded; without this hint ZXing
        // uses its default character set.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 生成二维码
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // 二维矩阵转为一维像素数组
        int width = matrix.getWidth();
        // The size is read back from the matrix instead of being assumed from widthAndHeight,
        // because the writer can return a larger matrix when the code needs more modules than fit.
        int height = matrix.getHeight();
        // One int per pixel: a 200-pixel request gives 200 x 200 = 40,000 entries.
        int[] pixels = new int[width * height];
        int blackColor = 0xFF000000;    // 黑色(AARRGGBB)
        int whiteColor = 0xFFFFFFFF;    // 白色
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: pixel (x, y) sits at y * width + x, which matches the
                    // stride passed to setPixels.
                    pixels[y * width + x] = blackColor;
                } else {
                    pixels[y * width + x] = whiteColor;
                }
            }
        }
        //生成二维码图片
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width read the array row by row from its start and fill the whole
        // bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * 生成二维码Bitmap
     *
     * @param content    内容
     * @param widthAndHeight 宽高（单位：像素）
     * @return 位图
     */
    public static Bitmap createStyledQrBitmap(String content, int widthAndHeight) throws WriterException {
        // 配置参数
        Map<EncodeHintType, Object> hints = new Hashtable<>();
        // Besides UTF-8, this variant sets the margin hint to 0, so set modules reach the bitmap
        // edges with no white border.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 设置空白边距的宽度
        hints.put(EncodeHintType.MARGIN, 0);
        // 生成二维码
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight,hints);
        // 二维矩阵转为一维像素数组
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // Set modules take this opaque ARGB colour instead of black, while clear ones stay white.
        int blackColor = 0xFFE45144;    // 码点颜色(AARRGGBB)
        int whiteColor = 0xFFFFFFFF;    // 白色
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = blackColor;
                } else {
                    pixels[y * width + x] = whiteColor;
                }
            }
        }
        //生成二维码图片
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Writes the QR code of content, width by height pixels, as a PNG to path; false when it cannot. */
    public static boolean saveQrCode(String content, String path, int width, int height) {
        // The file is opened before encoding, so the path is created or truncated even if encoding
        // then fails; try-with-resources closes the stream on every path.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            // Encodes a square at the larger side, then scales it to width by height without
            // filtering so module edges stay hard; a 300 by 200 request renders 300 by 300 and
            // squashes it to 200 rows.
            Bitmap bitmap = Bitmap.createScaledBitmap(createQrBitmap(content, Math.max(width, height)), width, height, false);
            // PNG is lossless, so the quality value of 100 is ignored; the method returns
            // compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (WriterException | java.io.IOException e) {
            // Only encoding and I/O errors become false, and other runtime exceptions still
            // propagate.
            e.printStackTrace();
            return false;
        }
    }
}
