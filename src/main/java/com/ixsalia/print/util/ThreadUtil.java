package com.ixsalia.print.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixsalia.print.model.PrintContent;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印用的线程与文本排版工具
 * <p>
 * Text widths are counted in printer columns: a half-width character takes one column, a
 * Chinese or other full-width character takes two. Paper of 80 mm holds 48 columns, narrower
 * paper 32.
 */
public class ThreadUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Print head dots per millimetre (203 dpi).
     */
    private static final int DOTS_PER_MM = 8;

    private ThreadUtil() {
    }

    /**
     * 在主线程执行；已在主线程时直接执行
     */
    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 每行可打印的半角字符数
     *
     * @param width 纸宽（毫米），80 以上为 48 列，其余为 32 列
     */
    public static int lineLength(int width) {
        return width >= 80 ? 48 : 32;
    }

    /**
     * 文本占用的列数：全角字符 2 列，半角字符 1 列
     */
    public static int textWidth(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += isWideChar(text.charAt(i)) ? 2 : 1;
        }
        return width;
    }

    public static int getTextWidth(String text) {
        return textWidth(text);
    }

    /**
     * 文本按字号占用的列数；倍宽字号（2、3）每个字符占两倍宽度
     */
    public static int measureText(String text, byte size) {
        int width = textWidth(text);
        return (size == 2 || size == 3) ? width * 2 : width;
    }

    /**
     * 是否包含汉字
     */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含全角字符（全角符号、全角字母数字、假名、韩文等）
     */
    public static boolean containsFullWidth(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isWideChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含需要字形组合的文字（阿拉伯文、希伯来文、泰文、印度诸文等），这些文字只能以位图打印
     */
    public static boolean isComplexScript(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.ARABIC
                    || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A
                    || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B
                    || block == Character.UnicodeBlock.HEBREW
                    || block == Character.UnicodeBlock.THAI
                    || block == Character.UnicodeBlock.LAO
                    || block == Character.UnicodeBlock.KHMER
                    || block == Character.UnicodeBlock.MYANMAR
                    || block == Character.UnicodeBlock.DEVANAGARI
                    || block == Character.UnicodeBlock.BENGALI
                    || block == Character.UnicodeBlock.TAMIL
                    || block == Character.UnicodeBlock.TELUGU
                    || block == Character.UnicodeBlock.KANNADA
                    || block == Character.UnicodeBlock.MALAYALAM
                    || block == Character.UnicodeBlock.GUJARATI
                    || block == Character.UnicodeBlock.GURMUKHI
                    || block == Character.UnicodeBlock.SINHALA
                    || block == Character.UnicodeBlock.TIBETAN) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含打印机字库（GBK）无法编码的字符，例如表情符号
     */
    public static boolean hasUnsupportedChars(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        CharsetEncoder encoder = Charset.forName("GBK").newEncoder();
        return !encoder.canEncode(text);
    }

    /**
     * 打印方向被翻转的内容只能以位图打印
     */
    public static boolean needsBitmap(String text, PrintContent content) {
        return content != null && (!content.getVerticalDirection() || !content.getHorizontalDirection());
    }

    /**
     * 含有从右向左书写文字的文本需要双向排版，只能以位图打印
     */
    public static boolean needsBitmapForLayout(String text, PrintContent content) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        char[] chars = text.toCharArray();
        return Bidi.requiresBidi(chars, 0, chars.length);
    }

    /**
     * 位图以光栅指令（GS v 0）打印
     */
    public static boolean useRasterBitmap() {
        return true;
    }

    /**
     * 云打印时跳过没有可打印内容的小票
     */
    public static boolean shouldSkip(PrintContent content) {
        return content == null || !content.isHasItems() || content.getItems().isEmpty();
    }

    /**
     * 将文本渲染为纸宽的黑白位图
     *
     * @param width 纸宽（毫米）
     */
    public static Bitmap renderText(String text, boolean doubleWidth, boolean doubleHeight, int width) {
        int dots = width * DOTS_PER_MM;
        return render(text, doubleWidth, doubleHeight, dots);
    }

    /**
     * 与 renderText 相同，但位图宽度取 8 的整数倍，以便按字节发送光栅数据
     */
    public static Bitmap renderTextForRaster(String text, boolean doubleWidth, boolean doubleHeight, int width) {
        int dots = width * DOTS_PER_MM;
        dots = (dots + 7) / 8 * 8;
        return render(text, doubleWidth, doubleHeight, dots);
    }

    private static Bitmap render(String text, boolean doubleWidth, boolean doubleHeight, int dots) {
        if (text == null) {
            text = "";
        }
        // 24 dots is the height of a standard printer character.
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(24);
        if (doubleWidth) {
            paint.setTextScaleX(2f);
        }
        int layoutWidth = Math.max(1, dots);
        StaticLayout layout = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        int height = Math.max(1, layout.getHeight());
        int bitmapHeight = doubleHeight ? height * 2 : height;
        Bitmap bitmap = Bitmap.createBitmap(layoutWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (doubleHeight) {
            canvas.scale(1f, 2f);
        }
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * 按列宽输出一行（或折行输出多行）
     *
     * @param widths 各列宽度（列数）
     * @param aligns 各列对齐：0 居左，1 居中，2 居右
     * @param values 各列内容
     * @param size   字号：0 正常，1 倍高，2 倍宽，3 倍宽倍高
     */
    public static void appendRow(PrintContent.ContentBuilder builder, int[] widths, int[] aligns, String[] values, int size) {
        int count = Math.min(widths.length, values.length);
        boolean doubleWidth = size == 2 || size == 3;
        List<List<String>> cells = new ArrayList<>();
        int lines = 1;
        for (int i = 0; i < count; i++) {
            int width = doubleWidth ? widths[i] / 2 : widths[i];
            List<String> pieces = wrap(values[i] == null ? "" : values[i], Math.max(1, width));
            cells.add(pieces);
            lines = Math.max(lines, pieces.size());
        }
        for (int line = 0; line < lines; line++) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < count; i++) {
                int width = Math.max(1, doubleWidth ? widths[i] / 2 : widths[i]);
                List<String> pieces = cells.get(i);
                String piece = line < pieces.size() ? pieces.get(line) : "";
                int align = i < aligns.length ? aligns[i] : 0;
                row.append(pad(piece, width, align));
            }
            builder.addSizedText(trimEnd(row.toString()), size);
        }
    }

    /**
     * 与 appendRow 相同
     */
    public static void addRow(PrintContent.ContentBuilder builder, int[] widths, int[] aligns, String[] values, int size) {
        appendRow(builder, widths, aligns, values, size);
    }

    /**
     * 按制表位输出一行：居左的列从制表位开始，居中的列以制表位为中点，居右的列在制表位处结束。
     * 放不下的列换到新行。
     *
     * @param width    纸宽（毫米）
     * @param tabStops 各列的制表位（列号）
     * @param aligns   各列对齐：0 居左，1 居中，2 居右
     */
    public static void appendAlignedRow(PrintContent.ContentBuilder builder, int width, int[] tabStops, int[] aligns,
                                        String[] values, int size) {
        int lineLength = lineLength(width);
        boolean doubleWidth = size == 2 || size == 3;
        if (doubleWidth) {
            lineLength /= 2;
        }
        StringBuilder row = new StringBuilder();
        int used = 0;
        int count = Math.min(tabStops.length, values.length);
        for (int i = 0; i < count; i++) {
            String value = values[i] == null ? "" : values[i];
            int stop = doubleWidth ? tabStops[i] / 2 : tabStops[i];
            int align = i < aligns.length ? aligns[i] : 0;
            int valueWidth = textWidth(value);
            int start;
            if (align == 2) {
                start = stop + 1 - valueWidth;
            } else if (align == 1) {
                start = stop - valueWidth / 2;
            } else {
                start = stop;
            }
            // A column that would overlap the text already on the line goes to a new line.
            if (used > 0 && start < used + 1) {
                builder.addSizedText(row.toString(), size);
                row = new StringBuilder();
                used = 0;
            }
            start = Math.max(0, Math.min(start, lineLength - valueWidth));
            for (int s = used; s < start; s++) {
                row.append(' ');
            }
            row.append(value);
            used = start + valueWidth;
        }
        builder.addSizedText(row.toString(), size);
    }

    private static boolean isWideChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && c < '\uFF61'
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION && (c == '\u2018' || c == '\u2019' || c == '\u201C' || c == '\u201D' || c == '\u2026');
    }

    /**
     * 按列宽折行，不拆开全角字符
     */
    private static List<String> wrap(String text, int width) {
        List<String> result = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int currentWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int w = isWideChar(c) ? 2 : 1;
            if (currentWidth + w > width && current.length() > 0) {
                result.add(current.toString());
                current = new StringBuilder();
                currentWidth = 0;
            }
            current.append(c);
            currentWidth += w;
        }
        result.add(current.toString());
        return result;
    }

    private static String pad(String text, int width, int align) {
        int space = width - textWidth(text);
        if (space <= 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int left;
        if (align == 2) {
            left = space;
        } else if (align == 1) {
            left = space / 2;
        } else {
            left = 0;
        }
        for (int i = 0; i < left; i++) sb.append(' ');
        sb.append(text);
        for (int i = 0; i < space - left; i++) sb.append(' ');
        return sb.toString();
    }

    private static String trimEnd(String text) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == ' ') {
            end--;
        }
        return text.substring(0, end);
    }
}
