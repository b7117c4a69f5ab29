/*
 * Turns PrintContent into one ESC/POS byte stream: an initialize prefix, then the item commands
 * repeated once per copy, then a trailer that is empty here. buildItems walks the items in order
 * and dispatches on their kind. Text goes through encodeItem, which picks between text commands
 * with charset bytes and a text-to-bitmap rendering from ThreadUtil. The width field is shared
 * state: encode sets it through resolveWidth before any item is built, and the bitmap paths read
 * it. Item methods called on their own therefore use whatever width was last resolved. Subclasses
 * override the public and protected hooks to change single steps.
 */
package com.ixsalia.print.model.escpos;

import android.graphics.Bitmap;
import android.text.Layout;
import android.util.Log;

import com.ixsalia.print.model.ContentEncoder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.command.EscPosCommands;
import com.ixsalia.print.util.BytesBuilder;
import com.ixsalia.print.util.ThreadUtil;

import okio.Buffer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * ESC/POS 小票打印内容编码器
 */
public class EscPosPrinter implements ContentEncoder {
    /**
     * Paper width passed to the bitmap and rendering commands; it is 58 until encode resolves it.
     * It is overwritten on every encode call, so two jobs encoded at once on one instance would
     * share it.
     */
    protected int width = 58;

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printerInfo) {
        // 优先使用 模板 中指定的宽度，其次使用 打印机 中指定的默认宽度，最后使用 58
        resolveWidth(content, printerInfo);

        // Okio buffer that collects the three parts in order; readByteArray drains it into the
        // returned array.
        Buffer buffer = new Buffer();
        buffer.write(initialize(printerInfo, content));

        Buffer partBuffer = repeatCopies(printerInfo, content, content.getCopies());
        // Writing with the full size moves every byte of partBuffer into buffer.
        buffer.write(partBuffer, partBuffer.size());

        buffer.write(emptyTrailer(printerInfo, content));
        return buffer.readByteArray();
    }

    protected void resolveWidth(PrintContent content, PrinterInfo printerInfo) {
        // A zero width counts as unset. A content width of 80 wins over a printer width of 58, and
        // content 0 with printer 0 falls back to 58.
        if (content.getWidth() != 0) {
            width = content.getWidth();
        } else if (printerInfo.getWidth() != 0) {
            width = printerInfo.getWidth();
        } else {
            width = 58;
        }
    }

    /**
     * 根据 {@link PrintContent} 重复打印多次并生成打印内容
     */
    public Buffer repeatCopies(PrinterInfo printerInfo, PrintContent content, int copies) {
        Buffer out = new Buffer();
        // The item commands are built once and then copied, so each item is encoded a single time
        // whatever the count.
        Buffer buffer = buildItems(printerInfo, content);

        for (int i = 0; i < copies; i++) {
            // copyTo leaves the source intact, so each pass appends the same bytes: 120 bytes and
            // 3 copies give 360. A count of zero or less leaves out empty.
            buffer.copyTo(out, 0L, buffer.size());
        }
        return out;
    }

    /**
     * 根据 {@link PrintContent} 中的所有 {@link PrintContent.PrintItem} 集合构建其相应的指令
     */
    public Buffer buildItems(PrinterInfo printerInfo, PrintContent content) {
        Buffer buffer = new Buffer();
        // The checks run in this order, so an item is handled by the first kind it matches.
        for (PrintContent.PrintItem item : content.getItems()) {
            if (item.isBitmap()) {
                byte[] bitmapBytes = encodeBitmap(printerInfo, item);
                if (bitmapBytes != null) {
                    buffer.write(bitmapBytes);
                }
            } else if (item.isFeed()) {
                buffer.write(setPrintPosition(printerInfo));
            } else if (item.isLineEnd()) {
                buffer.write(lineFeed(printerInfo));
            } else if (item.isCut()) {
                // A cut item is encoded by feedLines, which returns the cut-paper command.
                buffer.write(feedLines(printerInfo));
            } else if (item.isBarcode()) {
                buffer.write(encodeStringItem(printerInfo, item));
            } else {
                // 类型 0 的项直接携带原始指令字节
                if (item.getType() == 0) {
                    // The cast expects value to hold a byte array for every type 0 item; any other
                    // value throws ClassCastException.
                    buffer.write((byte[]) item.value);
                } else {
                    // Text and any other remaining items go through encodeItem, which needs the
                    // whole content for its bitmap checks.
                    buffer.write(encodeItem(printerInfo, item, content));
                }
            }
        }
        return buffer;
    }

    /**
     * 打印内容之前的指令
     */
    public byte[] initialize(PrinterInfo printerInfo, PrintContent content) {
        return EscPosCommands.initialize();
    }

    public byte[] encodeStringItem(PrinterInfo printerInfo, PrintContent.PrintItem item) {
        return EscPosCommands.barcode(item.getString());
    }

    /**
     * 打印内容之后的指令，默认为空
     */
    public byte[] emptyTrailer(PrinterInfo printerInfo, PrintContent content) {
        return new byte[0];
    }

    public byte[] setPrintPosition(PrinterInfo printerInfo) {
        return EscPosCommands.rawCommand((byte) 0, (byte) 50, (byte) 44);
    }

    /**
     * 编码图片项
     */
    public byte[] encodeBitmap(PrinterInfo printerInfo, PrintContent.PrintItem item) {
        // Returns null for a non-bitmap item or a missing bitmap; buildItems then writes nothing
        // for that item.
        if (!item.isBitmap()) {
            return null;
        }

        Bitmap bitmap = item.getBitmap();
        if (bitmap == null) {
            return null;
        }

        // The alignment code is 0 for left, 1 for center and 2 for right. An alignment other than
        // the three tested ones keeps 0.
        byte align = 0;
        BytesBuilder bytesBuilder = new BytesBuilder(0);
        Layout.Alignment itemAlignment = item.getAlignment();
        if (itemAlignment.compareTo(Layout.Alignment.ALIGN_NORMAL) == 0) {
            align = 0;
        } else {
            if (itemAlignment.compareTo(Layout.Alignment.ALIGN_OPPOSITE) == 0) {
                align = 2;
            } else {
                if (itemAlignment.compareTo(Layout.Alignment.ALIGN_CENTER) == 0) {
                    align = 1;
                }
            }
        }

        // When printing is not enabled, the bitmap is sent after a fresh initialize and a new
        // line, with the alignment passed inside printBitmap. Otherwise the alignment is sent as a
        // separate command before printBitmapImage.
        if (!printerInfo.isPrintEnabled()) {
            bytesBuilder.append(EscPosCommands.initialize());
            bytesBuilder.append(EscPosCommands.newLine());
            bytesBuilder.append(EscPosCommands.printBitmap(bitmap, width, align));
        } else {
            bytesBuilder.append(EscPosCommands.setAlign(align));
            bytesBuilder.append(EscPosCommands.printBitmapImage(bitmap, width));
        }
        return bytesBuilder.toByteArray();
    }

    public byte[] feedLines(PrinterInfo printerInfo) {
        return EscPosCommands.cutPaper(1, 1);
    }

    public byte[] lineFeed(PrinterInfo printerInfo) {
        return EscPosCommands.feedLines((byte) 1);
    }

    /**
     * 解析文本：需要时以位图方式打印，否则以文本指令打印
     */
    public byte[] encodeItem(PrinterInfo printerInfo, PrintContent.PrintItem item, PrintContent content) {
        String text = item.getString();
        Log.d("PrinterInfo", text);

        // If any one of the four checks is true, the text goes to the bitmap path; only text that
        // passes all four is sent as characters.
        if (ThreadUtil.needsBitmap(text, content) || ThreadUtil.hasUnsupportedChars(text)
                || ThreadUtil.needsBitmapForLayout(text, content) || ThreadUtil.isComplexScript(text)) {
            Log.d("PrinterInfoBitmap", text);
            byte[] bytes = encodeBitmapText(printerInfo, item);
            return bytes;
        } else {
            Log.d("PrinterInfoText", text);
            return encodeText(printerInfo, item);
        }
    }

    /**
     * 以文本指令编码文本项
     */
    protected byte[] encodeText(PrinterInfo printerInfo, PrintContent.PrintItem item) {
        byte align = 0;
        BytesBuilder bytesBuilder = new BytesBuilder(0);

        if (item.isBold()) {
            bytesBuilder.append(EscPosCommands.setBold((byte) 1));
        } else {
            bytesBuilder.append(EscPosCommands.setBold((byte) 0));
        }
        // The size is first reset to normal, then set again from the two flags. 0x11 doubles both,
        // 0x01 doubles only the height and 0x10 only the width, matching the width nibble and
        // height nibble of the ESC/POS character-size byte.
        bytesBuilder.append(EscPosCommands.setCharSize((byte) 0));

        if (item.isDoubleHeight() && item.isDoubleWidth()) {
            bytesBuilder.append(EscPosCommands.setCharSize((byte) 0x11));
        } else if (item.isDoubleHeight() && !item.isDoubleWidth()) {
            bytesBuilder.append(EscPosCommands.setCharSize((byte) 0x01));
        } else if (!item.isDoubleHeight() && item.isDoubleWidth()) {
            bytesBuilder.append(EscPosCommands.setCharSize((byte) 0x10));
        } else {
            bytesBuilder.append(EscPosCommands.setCharSize((byte) 0));
        }
        Layout.Alignment itemAlignment = item.getAlignment();
        switch (itemAlignment) {
            case ALIGN_OPPOSITE:
                align = 2;
                break;
            case ALIGN_CENTER:
                align = 1;
                break;
            default:
                align = 0;
        }
        try {
            String text = item.getString();
            // Chinese and full-width items are written in code-page mode with a single-byte
            // charset, selecting a page before and after the text; all other text is encoded as
            // GB18030.
            if (item.isChinese()) {
                bytesBuilder.append(EscPosCommands.setAlign(align));

                bytesBuilder.append(EscPosCommands.enterCodePageMode());
                bytesBuilder.append(EscPosCommands.selectCodePage((byte) printerInfo.getFontSize()));
                bytesBuilder.append(text.getBytes(Charset.forName("cp864")));
                bytesBuilder.append(EscPosCommands.selectCodePage((byte) printerInfo.getLeftMargin()));
                bytesBuilder.append(EscPosCommands.exitCodePageMode());
            } else if (item.isFullWidth()) {
                bytesBuilder.append(EscPosCommands.enterCodePageMode());
                bytesBuilder.append(EscPosCommands.selectCodePage((byte) printerInfo.getBrightness()));
                bytesBuilder.append(text.getBytes(Charset.forName("cp874")));
                bytesBuilder.append(EscPosCommands.selectCodePage((byte) printerInfo.getTopMargin()));
                bytesBuilder.append(EscPosCommands.exitCodePageMode());
            } else {
                bytesBuilder.append(EscPosCommands.setAlign(align));
                bytesBuilder.append(text.getBytes("GB18030"));
            }
            // Every text item encoded here ends with a new line.
            bytesBuilder.append(EscPosCommands.newLine());
        } catch (UnsupportedEncodingException e) {
            // Only the getBytes("GB18030") call can throw this checked exception; the whole item
            // then yields null.
            return null;
        }
        return bytesBuilder.toByteArray();
    }


    /**
     * 将文本渲染为位图后打印
     */
    protected byte[] encodeBitmapText(PrinterInfo printerInfo, PrintContent.PrintItem item) {
        BytesBuilder bytesBuilder = new BytesBuilder(0);
        String text = item.getString();
        int align = 0;
        Layout.Alignment itemAlignment = item.getAlignment();
        switch (itemAlignment) {
            case ALIGN_OPPOSITE:
                align = 2;
                break;
            case ALIGN_CENTER:
                align = 1;
                break;
            default:
                align = 0;
        }

        // ThreadUtil decides between a raster rendering and a plain rendering; both are drawn for
        // the resolved paper width.
        if (ThreadUtil.useRasterBitmap()) {
            // Double width is dropped for complex-script text, while double height is kept.
            Bitmap bitmap2 = ThreadUtil.renderTextForRaster(text, item.isDoubleWidth() && !ThreadUtil.isComplexScript(text), item.isDoubleHeight(), width);
            bytesBuilder.append(EscPosCommands.printRasterBitmap(bitmap2, width, align));
        } else {
            Bitmap bitmap = ThreadUtil.renderText(text, item.isDoubleWidth() && !ThreadUtil.isComplexScript(text), item.isDoubleHeight(), width);
            // This follows the same split as encodeBitmap: with printing enabled the alignment is
            // a separate command, otherwise it goes into printBitmap.
            if (printerInfo.isPrintEnabled()) {
                bytesBuilder.append(EscPosCommands.setAlign((byte) align));
                bytesBuilder.append(EscPosCommands.printBitmapImage(bitmap, width));
            } else {
                bytesBuilder.append(EscPosCommands.printBitmap(bitmap, width, align));
            }
        }
        return bytesBuilder.toByteArray();
    }
}
