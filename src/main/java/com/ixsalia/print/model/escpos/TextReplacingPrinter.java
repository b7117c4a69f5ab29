/*
 * Wraps another ContentEncoder and rebuilds the content so that a text item containing searchText
 * ten times in a row has every match of searchText replaced, then delegates encoding. The guard
 * compares literally, while the replacement treats searchText as a regular expression and
 * replaceText as a replacement pattern. Bitmap, feed and line-end items are carried over, and the
 * copy count is preserved.
 */
package com.ixsalia.print.model.escpos;

import android.graphics.Bitmap;

import com.ixsalia.print.model.ContentEncoder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;

/**
 * 查找文本替换并打印：
 * 若文本项中包含 `searchText` 的 **10次重复**，则将其中所有 `searchText`（按正则表达式）替换为 `replaceText`，再交给下一个编码器。
 */
public class TextReplacingPrinter implements ContentEncoder {
    private final ContentEncoder delegate;

    /**
     * Because searchText also serves as a regex, characters with regex meaning change what
     * replaceAll matches. In replaceText, a backslash or dollar sign is read as an escape or a
     * group reference.
     */
    private final String searchText;
    private final String replaceText;

    public TextReplacingPrinter(ContentEncoder delegate, String searchText, String replaceText) {
        this.delegate = delegate;
        this.searchText = searchText;
        this.replaceText = replaceText;
    }

    /**
     * 构造一个替换了文本的打印内容
     *
     * @param content 原始的打印内容
     * @return 构造的自定义的打印内容
     */
    private PrintContent applyReplacements(PrintContent content) {
        PrintContent.ContentBuilder contentBuilder = new PrintContent.ContentBuilder();

        int count = content.getItems().size();
        for (int i = 0; i < count; i++) {
            PrintContent.PrintItem item = content.getItems().get(i);
            int flag = item.getFlags();
            int type = item.getType();
            if (item.isBitmap()) {
                Bitmap bitmap = item.getBitmap();
                // Items with a null bitmap are dropped.
                if (bitmap != null) {
                    contentBuilder.addItem(new PrintContent.PrintItem(bitmap, flag, type));
                }
            } else if (item.isFeed()) {
                contentBuilder.addItem(item);
            } else if (item.isLineEnd()) {
                contentBuilder.addItem(item);
            } else if (item.isText()) {
                String text = item.getString();
                // For example, with searchText "-" a line needs ten hyphens in a row. Once it has
                // them, every hyphen in the line is replaced, single ones elsewhere as well.
                if (text.contains(repeatString(searchText, 10))) {
                    text = text.replaceAll(searchText, replaceText);
                }
                contentBuilder.addItem(new PrintContent.PrintItem(text, flag, type));
            }
        }
        contentBuilder.setCopies(content.getCopies());
        return contentBuilder.build();
    }

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printerInfo) {
        PrintContent changedContent = applyReplacements(content);
        return delegate.encode(changedContent, printerInfo);
    }

    /**
     * An empty searchText repeats to an empty string, which every text contains, so the guard then
     * always passes.
     */
    private String repeatString(String s, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(s);
        }
        return sb.toString();
    }
}
