package com.ixsalia.print.layout;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.util.ThreadUtil;

import java.util.HashMap;

/**
 * 小票排版的基类：按列数保存列参数，并把文本写入 ContentBuilder
 * <p>
 * Column parameters are kept per column count, so one layout can hold the settings for two,
 * three and four columns at once; what a parameter means (tab stop, width or weight) is up to
 * the subclass's addColumns. Width is the paper width in millimetres (58 by default), size the
 * font size code (0 normal, 1 double height, 2 double width, 3 both).
 */
public abstract class BaseLayout implements ColumnPrinter {
    private final PrintContent.ContentBuilder builder;
    private final HashMap<Integer, int[]> tabStops = new HashMap<>();
    private final HashMap<Integer, int[]> alignments = new HashMap<>();
    private int width = 58;
    private int size = 0;
    private int decimal = 2;

    public BaseLayout() {
        this(new PrintContent.ContentBuilder());
    }

    public BaseLayout(PrintContent.ContentBuilder builder) {
        this.builder = builder;
    }

    /**
     * Writes to the other layout's builder and starts with a copy of its width, size, decimals
     * and column parameters.
     */
    public BaseLayout(BaseLayout another) {
        this.builder = another.builder;
        this.width = another.width;
        this.size = another.size;
        this.decimal = another.decimal;
        this.tabStops.putAll(another.tabStops);
        this.alignments.putAll(another.alignments);
    }

    /**
     * Stored for the column count equal to the array's length.
     */
    public void setTabStops(int[] tabStops) {
        this.tabStops.put(tabStops.length, tabStops);
    }

    public void setWeights(int[] weights) {
        setTabStops(weights);
    }

    public void setAlignments(int[] alignments) {
        this.alignments.put(alignments.length, alignments);
    }

    /**
     * Without parameters for this count, each column gets an equal share of the line.
     */
    public int[] getColumnWidths(int count) {
        int[] stored = tabStops.get(count);
        if (stored != null) {
            return stored;
        }
        int[] widths = new int[count];
        int share = count > 0 ? ThreadUtil.lineLength(width) / count : 0;
        for (int i = 0; i < count; i++) {
            widths[i] = share;
        }
        return widths;
    }

    /**
     * Without alignments for this count, the first column is left aligned, the last right aligned
     * and any between centred.
     */
    public int[] getAlignments(int count) {
        int[] stored = alignments.get(count);
        if (stored != null) {
            return stored;
        }
        int[] aligns = new int[count];
        for (int i = 0; i < count; i++) {
            aligns[i] = i == 0 ? 0 : (i == count - 1 ? 2 : 1);
        }
        return aligns;
    }

    @Override
    public void addText(String text) {
        builder.addSizedText(text == null ? "" : text, size);
    }

    @Override
    public void addLine(String text) {
        builder.addSizedText(text == null ? "" : text, size);
    }

    /**
     * A line filled with the character, e.g. 32 dashes on 58 mm paper at normal size, 16 at
     * double width.
     */
    @Override
    public void addChar(char ch) {
        int count = ThreadUtil.lineLength(width);
        if (size == 2 || size == 3) {
            count /= 2;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < count; i++) {
            line.append(ch);
        }
        builder.addSizedText(line.toString(), size);
    }

    @Override
    public void addAligned(String text, int size, int align) {
        builder.addAlignedFontText(text == null ? "" : text, size, align);
    }

    /**
     * 标题：倍宽倍高居中
     */
    public void addTitle(String title) {
        addAligned(title, 3, 1);
    }

    @Override
    public abstract void addColumns(String... arr);

    @Override
    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public PrintContent.ContentBuilder getBuilder() {
        return builder;
    }

    public PrintContent build() {
        return builder.build();
    }
}
