/*
 * Wraps another ContentEncoder and rebuilds the print content so that no bitmap item is wider than
 * maxWidth, then hands the result to that encoder. Each bitmap wider than the limit is replaced by
 * a proportionally scaled copy that keeps the item's flags and type. Narrower bitmaps, non-bitmap
 * items and the copy count pass through unchanged.
 */
package com.ixsalia.print.model.escpos;

import android.graphics.Bitmap;

import com.ixsalia.print.model.ContentEncoder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;

/**
 * 位图缩放打印器：
 * 检查图片宽度，如果超过了打印机的最大宽度，就按照比例进行缩放
 */
public class BitmapScalingPrinter implements ContentEncoder {
    /**
     * Encoder that receives the rewritten content; all byte output comes from it.
     */
    private final ContentEncoder delegate;

    /**
     * Pixel width limit, which must be positive. With zero or less, every bitmap counts as too
     * wide, and createScaledBitmap rejects the non-positive target width.
     */
    private final int maxWidth;

    public BitmapScalingPrinter(ContentEncoder delegate, int maxWidth) {
        this.delegate = delegate;
        this.maxWidth = maxWidth;
    }

    /**
     * 构造一个图片宽度不超过 `maxWidth` 的打印内容
     *
     * @param content 原始的打印内容
     * @return 构造的自定义的打印内容
     */
    private PrintContent scaleBitmaps(PrintContent content) {
        PrintContent.ContentBuilder contentBuilder = new PrintContent.ContentBuilder();

        int count = content.getItems().size();
        for (int i = 0; i < count; i++) {
            PrintContent.PrintItem item = content.getItems().get(i);
            int flag = item.getFlags();
            int type = item.getType();
            if (item.isBitmap()) {
                Bitmap bitmap = item.getBitmap();
                // A bitmap item whose bitmap is null is dropped rather than copied into the new
                // content.
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // Scaling keeps the aspect ratio and truncates the height, to at least one
                    // pixel: 768x400 with maxWidth 384 becomes 384x200, and 385x100 becomes 384x99.
                    if (width > this.maxWidth) {
                        Bitmap scaled = Bitmap.createScaledBitmap(
                                bitmap,
                                this.maxWidth,
                                Math.max(1, (int) (height * ((double) this.maxWidth / (double) width))),
                                true);
                        bitmap = scaled;
                    }

                    // The item is rebuilt with the original flags and type, so only the pixels can
                    // differ.
                    contentBuilder.addItem(new PrintContent.PrintItem(bitmap, flag, type));
                }
            } else {
                contentBuilder.addItem(item);
            }
        }
        // The copy count is carried over, so the delegate repeats the output as often as the
        // original content asked.
        contentBuilder.setCopies(content.getCopies());
        return contentBuilder.build();
    }

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printerInfo) {
        return delegate.encode(scaleBitmaps(content), printerInfo);
    }
}
