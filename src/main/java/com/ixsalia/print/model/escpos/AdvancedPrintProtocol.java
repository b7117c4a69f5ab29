package com.ixsalia.print.model.escpos;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

import com.ixsalia.print.model.ContentEncoder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.BytesBuilder;
import com.ixsalia.print.util.ThreadUtil;

import java.nio.charset.Charset;

/**
 * TSC（TSPL）标签打印内容编码器，用于协议 2 的标签打印机
 * <p>
 * One PrintContent is one label. The label size is taken from the content, else from the
 * printer, else 40 x 30 mm. Each text item is one line in the 24-dot TSS24.BF2 font (GB18030);
 * bitmaps are placed at the current line. The label is printed getCopies() times.
 */
public class AdvancedPrintProtocol implements ContentEncoder {
    private static final int DOTS_PER_MM = 8;
    private static final int MARGIN = 8;
    private static final int LINE_GAP = 4;
    private static final int FONT_DOTS = 24;
    private static final Charset CHARSET = Charset.forName("GB18030");

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printerInfo) {
        int width = content.getWidth() != 0 ? content.getWidth()
                : (printerInfo.getWidth() != 0 ? printerInfo.getWidth() : 40);
        int height = content.getHeight() != 0 ? content.getHeight()
                : (printerInfo.getHeight() != 0 ? printerInfo.getHeight() : 30);
        int widthDots = width * DOTS_PER_MM;

        BytesBuilder builder = new BytesBuilder(0);
        command(builder, "SIZE " + width + " mm," + height + " mm");
        command(builder, "GAP 2 mm,0 mm");
        command(builder, "DIRECTION " + (content.getVerticalDirection() ? 1 : 0) + ","
                + (content.getHorizontalDirection() ? 0 : 1));
        command(builder, "CLS");

        int y = MARGIN;
        for (PrintContent.PrintItem item : content.getItems()) {
            if (item.isBitmap()) {
                Bitmap bitmap = item.getBitmap();
                if (bitmap != null) {
                    y += appendBitmap(builder, bitmap, item.getAlignment(), widthDots, y);
                }
            } else if (item.isText() || item.isBarcode()) {
                y += appendText(builder, item, widthDots, y);
            }
            // Feed, line end and cut items need no command: every text line already advances,
            // and the label is cut or torn as a whole.
        }

        command(builder, "PRINT " + Math.max(1, content.getCopies()) + ",1");
        return builder.toByteArray();
    }

    private int appendText(BytesBuilder builder, PrintContent.PrintItem item, int widthDots, int y) {
        String text = item.getString();
        int xMul = item.isDoubleWidth() ? 2 : 1;
        int yMul = item.isDoubleHeight() ? 2 : 1;
        // A half-width character is 12 dots wide in the 24-dot font, a full-width one 24.
        int textDots = ThreadUtil.textWidth(text) * (FONT_DOTS / 2) * xMul;
        int x = alignedX(item.getAlignment(), widthDots, textDots);
        if (item.isBarcode()) {
            command(builder, "BARCODE " + x + "," + y + ",\"128\",48,1,0,2,2,\"" + escape(text) + "\"");
            return 48 + FONT_DOTS + LINE_GAP;
        }
        builder.append(("TEXT " + x + "," + y + ",\"TSS24.BF2\",0," + xMul + "," + yMul + ",\"").getBytes(CHARSET));
        builder.append(escape(text).getBytes(CHARSET));
        builder.append("\"\r\n".getBytes(CHARSET));
        return FONT_DOTS * yMul + LINE_GAP;
    }

    private int appendBitmap(BytesBuilder builder, Bitmap bitmap, Layout.Alignment alignment, int widthDots, int y) {
        int available = Math.max(8, widthDots - 2 * MARGIN);
        Bitmap image = bitmap;
        if (image.getWidth() > available) {
            int h = Math.max(1, (int) (image.getHeight() * ((double) available / image.getWidth())));
            image = Bitmap.createScaledBitmap(image, available, h, true);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int bytesPerRow = (w + 7) / 8;
        int x = alignedX(alignment, widthDots, w);
        builder.append(("BITMAP " + x + "," + y + "," + bytesPerRow + "," + h + ",0,").getBytes(CHARSET));
        // In TSPL bitmap data a 0 bit prints a dot, so the row bytes start all white (0xFF).
        for (int row = 0; row < h; row++) {
            for (int xb = 0; xb < bytesPerRow; xb++) {
                int b = 0xFF;
                for (int bit = 0; bit < 8; bit++) {
                    int px = xb * 8 + bit;
                    if (px < w && isBlack(image.getPixel(px, row))) {
                        b &= ~(0x80 >> bit);
                    }
                }
                builder.append((byte) b);
            }
        }
        builder.append("\r\n".getBytes(CHARSET));
        return h + LINE_GAP;
    }

    private static int alignedX(Layout.Alignment alignment, int widthDots, int contentDots) {
        int x;
        switch (alignment) {
            case ALIGN_CENTER:
                x = (widthDots - contentDots) / 2;
                break;
            case ALIGN_OPPOSITE:
                x = widthDots - MARGIN - contentDots;
                break;
            default:
                x = MARGIN;
        }
        return Math.max(0, x);
    }

    private static String escape(String text) {
        // TSPL writes a double quote inside a string as \["].
        return text.replace("\"", "\\[\"]");
    }

    private static void command(BytesBuilder builder, String command) {
        builder.append((command + "\r\n").getBytes(CHARSET));
    }

    private static boolean isBlack(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < 128;
    }
}
