/*
 * Output operations a layout offers: text, lines, characters, aligned text and multi-column rows,
 * plus font size, width, decimal and target builder accessors.
 */
package com.ixsalia.print.layout;

import com.ixsalia.print.model.PrintContent;

public interface ColumnPrinter {
    void addText(String text);

    void addLine(String text);

    void addChar(char ch);

    void addAligned(String text, int size, int align);

    void addColumns(String... arr);

    int getDecimal();

    int getSize();

    void setSize(int size);

    int getWidth();

    PrintContent.ContentBuilder getBuilder();
}
