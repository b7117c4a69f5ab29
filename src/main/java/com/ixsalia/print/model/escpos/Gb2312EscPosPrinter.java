/*
 * Variant of EscPosPrinter that encodes plain text as GB2312 and changes how each text item is
 * framed. encodeText resets the printer before every item and sets alignment before the text in
 * all three text branches. It adds a new line only when the measured text differs from the line
 * length for the current width. encodeItem keeps the same four ThreadUtil checks without logging,
 * and encodeBitmapText repeats the base rendering. Item dispatch, copies and width resolution come
 * from EscPosPrinter.
 */
package com.ixsalia.print.model.escpos;

import android.graphics.Bitmap;
import android.text.Layout;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.command.EscPosCommands;
import com.ixsalia.print.util.BytesBuilder;
import com.ixsalia.print.util.ThreadUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 以 GB2312 编码文本的 ESC/POS 小票打印内容编码器
 */
public class Gb2312EscPosPrinter extends EscPosPrinter {
    /**
     * 解析文本：需要时以位图方式打印，否则以文本指令打印
     */
    @Override
    public byte[] encodeItem(PrinterInfo printerInfo, PrintContent.PrintItem item, PrintContent content) {
        String text = item.getString();
        // If any check is true, the text goes to the bitmap path; the content is passed because
        // two of the checks take it.
        if (ThreadUtil.needsBitmap(text, content) || ThreadUtil.hasUnsupportedChars(text)
                || ThreadUtil.needsBitmapForLayout(text, content) || ThreadUtil.isComplexScript(text)) {
            // This is a virtual call, so a further subclass override of encodeBitmapText would be
            // used here.
            return encodeBitmapText(printerInfo, item);
        } else {
            return encodeText(printerInfo, item);
        }
    }

    /**
     * 将文本渲染为位图后打印
     */
    @Override
    protected byte[] encodeBitmapText(PrinterInfo printerInfo, PrintContent.PrintItem item) {
        BytesBuilder bytesBuilder = new BytesBuilder(0);
        String text = item.getString();
        // align left
        int align = 0;
        Layout.Alignment itemAlignment = item.getAlignment();
        switch (itemAlignment) {
            case ALIGN_OPPOSITE:
                // align right
                align = 2;
                break;
            case ALIGN_CENTER:
                // align center
                align = 1;
                break;
            default:
                align = 0;
        }

        // The rendering choice and the use of width, the paper width resolved by the inherited
        // encode, are the same as in the base encodeBitmapText.
        if (ThreadUtil.useRasterBitmap()) {
            Bitmap bitmap2 = ThreadUtil.renderTextForRaster(text, item.isDoubleWidth() && !ThreadUtil.isComplexScript(text), item.isDoubleHeight(), width);
            bytesBuilder.append(EscPosCommands.printRasterBitmap(bitmap2, width, align));
        } else {
            Bitmap bitmap = ThreadUtil.renderText(text, item.isDoubleWidth() && !ThreadUtil.isComplexScript(text), item.isDoubleHeight(), width);
            if (printerInfo.isPrintEnabled()) {
                bytesBuilder.append(EscPosCommands.setAlign((byte) align));
                bytesBuilder.append(EscPosCommands.printBitmapImage(bitmap, width));
            } else {
                bytesBuilder.append(EscPosCommands.printBitmap(bitmap, width, align));
            }
        }
        return bytesBuilder.toByteArray();
    }

    /**
     * 以文本指令编码文本项
     */
    @Override
    public byte[] encodeText(PrinterInfo printerInfo, PrintContent.PrintItem item) {
        byte align = 0;
        BytesBuilder bytesBuilder = new BytesBuilder(0);
        // Each text item starts with initialize, so styles left by earlier commands are cleared
        // before bold, size and alignment are set again.
        bytesBuilder.append(EscPosCommands.initialize());

        if (item.isBold()) {
            bytesBuilder.append(EscPosCommands.setBold((byte) 1));
        } else {
            bytesBuilder.append(EscPosCommands.setBold((byte) 0));
        }
        // The size is reset, then set from the flags: 0x11 doubles both, 0x01 only the height,
        // 0x10 only the width.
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
        // Alignment is sent as a command before the text in every branch; an alignment other than
        // the three tested ones sends none.
        if (itemAlignment.compareTo(Layout.Alignment.ALIGN_NORMAL) == 0) {
            // align left
            bytesBuilder.append(EscPosCommands.setAlign((byte) 0));
        } else {
            if (itemAlignment.compareTo(Layout.Alignment.ALIGN_OPPOSITE) == 0) {
                // align right
                bytesBuilder.append(EscPosCommands.setAlign((byte) 2));
            } else {
                if (itemAlignment.compareTo(Layout.Alignment.ALIGN_CENTER) == 0) {
                    // align center
                    bytesBuilder.append(EscPosCommands.setAlign((byte) 1));
                }
            }
        }
        try {
            String text = item.getString();
            if (item.isChinese()) {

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
                // Plain text uses GB2312 rather than the base class's GB18030; this getBytes call
                // is the one that can throw the caught exception.
                bytesBuilder.append(text.getBytes("GB2312"));
            }
            // 文本未占满整行时才换行
            if (ThreadUtil.measureText(text, item.isDoubleWidth() ? 2 : align) != ThreadUtil.lineLength(width)) {
                bytesBuilder.append(EscPosCommands.newLine());
            }
        } catch (UnsupportedEncodingException e) {
            // On that exception the whole item yields null instead of partial bytes.
            return null;
        }
        return bytesBuilder.toByteArray();
    }
}
