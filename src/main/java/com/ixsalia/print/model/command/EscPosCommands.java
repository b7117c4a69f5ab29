package com.ixsalia.print.model.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixsalia.print.util.BytesBuilder;

import java.nio.charset.Charset;

/**
 * ESC/POS 指令
 * <p>
 * Widths given to the bitmap commands are paper widths in millimetres: 80 mm paper prints 576
 * dots per line, narrower paper 384. Wider bitmaps are scaled down to fit, keeping the aspect
 * ratio. Pixels darker than the middle grey print black; transparent pixels print white.
 */
public class EscPosCommands {
    private static final byte ESC = 0x1B;
    private static final byte FS = 0x1C;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    private EscPosCommands() {
    }

    /**
     * ESC @：初始化打印机
     */
    public static byte[] initialize() {
        return new byte[]{ESC, 0x40};
    }

    /**
     * LF：打印并换行
     */
    public static byte[] newLine() {
        return new byte[]{LF};
    }

    /**
     * ESC d n：打印并走纸 n 行
     */
    public static byte[] feedLines(byte lines) {
        return new byte[]{ESC, 0x64, lines};
    }

    /**
     * GS V m n：走纸 n 行后切纸；mode 0 全切，其它值半切
     */
    public static byte[] cutPaper(int mode, int feedLines) {
        byte m = (byte) (mode == 0 ? 65 : 66);
        return new byte[]{GS, 0x56, m, (byte) feedLines};
    }

    /**
     * ESC a n：0 居左，1 居中，2 居右
     */
    public static byte[] setAlign(byte align) {
        return new byte[]{ESC, 0x61, align};
    }

    /**
     * ESC E n：1 加粗，0 取消
     */
    public static byte[] setBold(byte bold) {
        return new byte[]{ESC, 0x45, bold};
    }

    /**
     * GS ! n：高 4 位为宽度倍数，低 4 位为高度倍数
     */
    public static byte[] setCharSize(byte size) {
        return new byte[]{GS, 0x21, size};
    }

    /**
     * FS .：退出汉字模式，之后按 ESC t 选择的单字节代码页打印
     */
    public static byte[] enterCodePageMode() {
        return new byte[]{FS, 0x2E};
    }

    /**
     * FS &：回到汉字模式
     */
    public static byte[] exitCodePageMode() {
        return new byte[]{FS, 0x26};
    }

    /**
     * ESC t n：选择字符代码页
     */
    public static byte[] selectCodePage(byte page) {
        return new byte[]{ESC, 0x74, page};
    }

    /**
     * The given bytes are sent as they are.
     */
    public static byte[] rawCommand(byte... bytes) {
        return bytes.clone();
    }

    /**
     * CODE128 条码（GS k 73），条码下方打印可读字符
     */
    public static byte[] barcode(String data) {
        byte[] content = (data == null ? "" : data).getBytes(Charset.forName("US-ASCII"));
        BytesBuilder builder = new BytesBuilder(content.length + 16);
        // HRI below the bars, 80 dots high, module width 2.
        builder.append(new byte[]{GS, 0x48, 2});
        builder.append(new byte[]{GS, 0x68, 80});
        builder.append(new byte[]{GS, 0x77, 2});
        // "{B" selects code set B; the length counts it.
        builder.append(new byte[]{GS, 0x6B, 73, (byte) (content.length + 2), 0x7B, 0x42});
        builder.append(content);
        builder.append(LF);
        return builder.toByteArray();
    }

    /**
     * 文本指令：初始化后以 GB18030 编码输出文本并换行
     */
    public static byte[] encodeText(String text) {
        BytesBuilder builder = new BytesBuilder(0);
        builder.append(initialize());
        builder.append((text == null ? "" : text).getBytes(Charset.forName("GB18030")));
        builder.append(LF);
        return builder.toByteArray();
    }

    /**
     * The text's characters are sent as single bytes, with no initialization or line end.
     */
    public static byte[] encodeRawText(String text) {
        return (text == null ? "" : text).getBytes(Charset.forName("ISO-8859-1"));
    }

    /**
     * GS v 0：以光栅位图打印，对齐由之前的 ESC a 决定
     */
    public static byte[] printBitmapImage(Bitmap bitmap, int width) {
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap image = fitToPaper(bitmap, width);
        int w = image.getWidth();
        int h = image.getHeight();
        int bytesPerRow = (w + 7) / 8;
        BytesBuilder builder = new BytesBuilder(bytesPerRow * h + 8);
        builder.append(new byte[]{GS, 0x76, 0x30, 0x00,
                (byte) (bytesPerRow & 0xFF), (byte) ((bytesPerRow >> 8) & 0xFF),
                (byte) (h & 0xFF), (byte) ((h >> 8) & 0xFF)});
        for (int y = 0; y < h; y++) {
            for (int xb = 0; xb < bytesPerRow; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < w && isBlack(image.getPixel(x, y))) {
                        b |= 0x80 >> bit;
                    }
                }
                builder.append((byte) b);
            }
        }
        return builder.toByteArray();
    }

    /**
     * 对齐后以光栅位图打印
     */
    public static byte[] printRasterBitmap(Bitmap bitmap, int width, int align) {
        BytesBuilder builder = new BytesBuilder(0);
        builder.append(setAlign((byte) align));
        builder.append(printBitmapImage(bitmap, width));
        builder.append(setAlign((byte) 0));
        return builder.toByteArray();
    }

    /**
     * ESC * 33：以 24 点双密度位图逐条打印，供不支持光栅指令的打印机使用
     */
    public static byte[] printBitmap(Bitmap bitmap, int width, int align) {
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap image = fitToPaper(bitmap, width);
        int w = image.getWidth();
        int h = image.getHeight();
        BytesBuilder builder = new BytesBuilder(w * 3 * ((h + 23) / 24) + 16);
        builder.append(setAlign((byte) align));
        // Line spacing of 24 dots, so the stripes touch.
        builder.append(new byte[]{ESC, 0x33, 24});
        for (int top = 0; top < h; top += 24) {
            builder.append(new byte[]{ESC, 0x2A, 33, (byte) (w & 0xFF), (byte) ((w >> 8) & 0xFF)});
            for (int x = 0; x < w; x++) {
                for (int k = 0; k < 3; k++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + k * 8 + bit;
                        if (y < h && isBlack(image.getPixel(x, y))) {
                            b |= 0x80 >> bit;
                        }
                    }
                    builder.append((byte) b);
                }
            }
            builder.append(LF);
        }
        // Back to the default line spacing and left alignment.
        builder.append(new byte[]{ESC, 0x32});
        builder.append(setAlign((byte) 0));
        return builder.toByteArray();
    }

    private static int maxDots(int width) {
        return width >= 80 ? 576 : 384;
    }

    private static Bitmap fitToPaper(Bitmap bitmap, int width) {
        int max = maxDots(width);
        if (bitmap.getWidth() <= max) {
            return bitmap;
        }
        int height = Math.max(1, (int) (bitmap.getHeight() * ((double) max / bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, max, height, true);
    }

    private static boolean isBlack(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < 128;
    }
}
