/*
 * Collects PrintItem lines for a row and appends them to a ContentBuilder in the order added. Each
 * Line wraps one item whose font size, alignment and style are packed into one bit mask.
 */
package com.ixsalia.print.layout;

import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;
import java.util.List;

public class LineBuffer {
    private final List<Line> lines = new ArrayList<>();

    public void addLine(Line line) {
        lines.add(line);
    }

    public void writeTo(PrintContent.ContentBuilder builder) {
        // Only type 1 lines are written; any other type is skipped without error.
        for (Line line : lines) {
            switch (line.getType()) {
                case 1:
                    builder.addItem(line.getItem());
                    break;
            }
        }
    }


    public static class Line {
        // 类型 1 表示纯文本内容
        private final int type;

        /**
         * Maps size codes to font flags: 0 is plain, 1 double height, 2 double width and 3 both.
         * Any other size throws IllegalArgumentException.
         */
        public static Line ofSize(String text, @PrintContent.IntFontSize int size, @PrintContent.IntAlign int align) {
            switch (size) {
                case 0:
                    return Line.create(text, false, false, align, false, false);
                case 1:
                    return Line.create(text, false, false, align, false, true);
                case 2:
                    return Line.create(text, false, false, align, true, false);
                case 3:
                    return Line.create(text, false, false, align, true, true);
                default:
                    throw new IllegalArgumentException("unknown size: " + size);
            }
        }

        private final PrintContent.PrintItem item;

        public int getType() {
            return type;
        }

        public PrintContent.PrintItem getItem() {
            return item;
        }

        public Line(int type, PrintContent.PrintItem item) {
            this.type = type;
            this.item = item;
        }

        public static Line create(String text, boolean center, boolean reverse, @PrintContent.IntAlign int align, boolean fontWidth, boolean fontHeight) {

            // Align is added as the low value and each flag adds its own bit. For example, size 3
            // with align 0 gives 16 + 32 = 48.
            int fontMask = align + 0 + (center ? 4 : 0) + (reverse ? 8 : 0) + (fontWidth ? 16 : 0);
            fontMask += (fontHeight ? 32 : 0);

            PrintContent.PrintItem item = new PrintContent.PrintItem(text, fontMask, 1);
            return new Line(1, item);
        }
    }
}
