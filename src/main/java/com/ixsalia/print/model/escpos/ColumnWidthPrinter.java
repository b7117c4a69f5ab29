/*
 * Wraps another ContentEncoder and rebuilds the content so that each text item carries flags
 * recomputed from bits 4 and 5 of its old flags, then delegates encoding. Bitmap, feed and
 * line-end items are copied as they are, and the copy count is preserved.
 */
package com.ixsalia.print.model.escpos;

import com.ixsalia.print.model.ContentEncoder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.BitUtils;

/**
 * 列宽打印器：
 * 重新计算文本项的标志位后交给下一个编码器
 */
public class ColumnWidthPrinter implements ContentEncoder {
    private final ContentEncoder delegate;

    public ColumnWidthPrinter(ContentEncoder delegate) {
        this.delegate = delegate;
    }

    /**
     * 构造一个文本项标志位经过调整的打印内容
     * @param content 原始的打印内容
     * @return 构造的自定义的打印内容
     */
    private PrintContent adjustColumns(PrintContent content) {
        PrintContent.ContentBuilder contentBuilder = new PrintContent.ContentBuilder();

        int count = content.getItems().size();
        for (int i = 0; i < count; i++) {
            PrintContent.PrintItem item = content.getItems().get(i);
            int flag = item.getFlags();
            int type = item.getType();
            // Only bitmap, feed, line-end and text items are added; an item that passes none of
            // these checks does not reach the delegate.
            if (item.isBitmap()) {
                contentBuilder.addItem(item);
            } else if (item.isFeed()) {
                contentBuilder.addItem(item);
            } else if (item.isLineEnd()) {
                contentBuilder.addItem(item);
            } else if (item.isText()) {
                int columnWidth = columnWidth(flag);
                // The recomputed value takes the place of the flags, while the string and type are
                // kept.
                contentBuilder.addItem(new PrintContent.PrintItem(item.getString(), columnWidth, type));
            }
        }
        contentBuilder.setCopies(content.getCopies());
        return contentBuilder.build();
    }


    /**
     * 根据 Flag 的第 4、5 位计算新的标志位
     */
    private int columnWidth(int flag) {
        final int positionStart = 4;

        final int positionEnd = 5;

        return BitUtils.copyBit(flag, positionStart, positionEnd);
    }

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printerInfo) {
        return delegate.encode(adjustColumns(content), printerInfo);
    }
}
