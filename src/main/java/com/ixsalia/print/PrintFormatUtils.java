/*
 * Static helpers that turn print model values into on-screen formatting. Font size codes derived
 * from an item's double height and width flags are mapped to text sizes per paper width, and card
 * reader codes are mapped to string resource ids. buildSpannableContent lays out a whole
 * PrintContent as a Spannable preview with per-item size and alignment spans and inline images,
 * getting each size through getTextSizeFor, which chains getFontSize into getTextSizeValue.
 */
package com.ixsalia.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.cardreader.ReaderUsage;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.util.DensityUtil;

import java.util.ArrayList;

/**
 * 打印格式化工具方法类
 */
public class PrintFormatUtils {

    /**
     * Codes 0, 1 and 2 share the normal size and only code 3 gets the larger one; the result needs
     * paperWidth to be exactly 58 or 80 and depends on the device model string, so code 3 at width
     * 80 gives 26, or 20 on the matching model. Any other width or code falls through to 0.
     */
    public static int getTextSizeValue(int textSize, int paperWidth) {
        switch (textSize) {
            case 0:
            case 1:
            case 2:
                if (paperWidth == 58) {
                    return Build.MODEL.equals("Q10")?14:18;
                } else if (paperWidth == 80) {
                    return Build.MODEL.equals("Q10")?10:13;
                }
                break;
            case 3:
                if (paperWidth == 58) {
                    return Build.MODEL.equals("Q10")?28:36;
                } else if (paperWidth == 80) {
                    return Build.MODEL.equals("Q10")?20:26;
                }
                break;
        }
        return 0;
    }

    public static int getTextSizeFor(PrintContent.PrintItem item, int paperWidth) {
        return getTextSizeValue(getFontSize(item), paperWidth);
    }

    /**
     * 获取指定打印项的字体大小
     *
     * @param printItem 打印项
     */
    public static int getFontSize(PrintContent.PrintItem printItem) {
        // Both flags give 3, height alone 1, width alone 2, neither 0; because getTextSizeValue
        // treats 0 to 2 alike, only an item that is both tall and wide is shown larger.
        final boolean isTall = printItem.isDoubleHeight();
        final boolean isWide = printItem.isDoubleWidth();
        if (isTall && isWide) {
            return 3;
        } else if (isTall) {
            return 1;
        } else if (isWide) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Returns a string resource id, not text: 1 maps to the USB name and every other value to the
     * unknown name.
     */
    public static int getReaderTypeName(int readerType) {
        switch (readerType) {
            case 1:
                return R.string.card_reader_type_usb;
            default:
                return R.string.card_reader_type_unknown;
        }
    }

    /**
     * Unlike getReaderTypeName, unmatched codes return 0 rather than a fallback resource, so
     * callers must check for 0 before resolving the id.
     */
    public static int getCardReaderUsageName(ReaderUsage usage) {
        switch (usage.getCode()) {
            case 1:
                return R.string.card_reader_usage_ic;
            case 2:
                return R.string.card_reader_usage_magnetic;
            default:
                return 0;
        }
    }

    /**
     * spanStart tracks the builder's length so each item's spans cover exactly the characters it
     * appended; every append below advances it by the same count.
     */
    public static Spannable buildSpannableContent(Context context, PrintContent printContent, int paperWidth) {
        ArrayList<PrintContent.PrintItem> items = printContent.getItems();
        SpannableStringBuilder spannableContent = new SpannableStringBuilder();
        int spanStart = 0;
        for (PrintContent.PrintItem item : items) {
            // Bitmap, feed, line end and cut items never get text spans; of these only bitmaps
            // produce output, and the other kinds are skipped entirely.
            if (item.isBitmap() || item.isFeed() || item.isLineEnd() || item.isCut()) {
                if (item.isBitmap()) {
                    Layout.Alignment align = item.getAlignment();
                    boolean isLeft = align.compareTo(Layout.Alignment.ALIGN_NORMAL) == 0;
                    boolean isRight = align.compareTo(Layout.Alignment.ALIGN_OPPOSITE) == 0;
                    boolean isCenter = align.compareTo(Layout.Alignment.ALIGN_CENTER) == 0;
                    // A bitmap item whose value is not a Bitmap appends nothing and leaves
                    // spanStart unchanged.
                    Bitmap bitmap = item.value instanceof Bitmap ? (Bitmap) item.value : null;

                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Images wider than 300 dp, converted to pixels for this device, are
                        // scaled to that width keeping the aspect ratio: a 1200 x 800 bitmap with
                        // a 600 px limit gives ratio 0.5 and a 600 x 400 result. The height is
                        // kept at least 1 pixel, so a very flat image can still be scaled.
                        int dpi = DensityUtil.dpToPx(context, 300.0F);
                        if (width > dpi) {
                            double ratio = (double) dpi / (double) width;
                            bitmap = Bitmap.createScaledBitmap(bitmap, dpi, Math.max(1, (int) Math.floor(((double) height * ratio))), true);
                        }

                        // The image stands on a space plus newline, two characters, which is why
                        // spanStart moves by 2 and both spans cover spanEnd - 2 to spanEnd; the
                        // newline keeps the image on its own line.
                        spannableContent.append(" \n");
                        spanStart += 2;
                        int spanEnd = spanStart;

                        try {
                            spannableContent.setSpan(
                                    new ImageSpan(context.getApplicationContext(), bitmap, ImageSpan.ALIGN_BOTTOM),
                                    spanEnd - 2, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableContent.setSpan(new AlignmentSpan.Standard(item.getAlignment()), spanEnd - 2, spanEnd,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception e) {
                            // A failing setSpan is only printed; the two characters stay in the
                            // builder, so positions remain in step with spanStart.
                            e.printStackTrace();
                        }
                    }
                }

                continue;
            }

            // Text items end with a newline so each sits on its own line; the size span uses dip
            // units and takes whatever getTextSizeFor returns, including 0.
            String text = item.value.toString() + "\n";
            int spanEnd = spanStart + text.length();
            spannableContent.append(text);
            spannableContent.setSpan(
                    new AbsoluteSizeSpan(getTextSizeFor(item, paperWidth), true),
                    spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableContent.setSpan(new AlignmentSpan.Standard(item.getAlignment()), spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanStart = spanEnd;
        }
        return spannableContent;
    }
}
