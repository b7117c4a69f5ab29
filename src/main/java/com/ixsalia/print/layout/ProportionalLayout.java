/*
 * Splits a row into character widths derived from the line length for the current width and hands
 * them to ThreadUtil.appendRow. initColumns recomputes the 2-, 3- and 4-column splits at
 * construction and whenever setWidth changes the width.
 */
package com.ixsalia.print.layout;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 使用百分比
 */
public class ProportionalLayout extends BaseLayout {
    public ProportionalLayout(PrintContent.ContentBuilder builder) {
        super(builder);
        initColumns();
    }

    public ProportionalLayout() {
        initColumns();
    }

    private void initColumns() {
        // For a line length of 32, two columns get 17 and 15, three get 13, 6 and 13, and four get
        // 10, 6, 6 and 10.
        int actual = ThreadUtil.lineLength(getWidth());

        // 两列：第一列略多于一半
        int first = actual * 1 / 2 + 1;
        this.setTabStops(new int[]{first, actual - first});

        // 第一列和第三列各占 7/17，第二列占剩余部分
        int second = (int) (actual * 7d / 17d);
        this.setTabStops(new int[]{second, actual - second - second, second});

        // 四列：1/3、1/5、1/5，最后一列占剩余部分
        int thirdWidth = actual / 3;
        int fifthWidth = actual / 5;
        int sixthWidth = actual - thirdWidth - fifthWidth - fifthWidth;
        this.setTabStops(new int[]{thirdWidth, fifthWidth, fifthWidth, sixthWidth});
    }

    @Override
    public void addColumns(String... arr) {
        int count = arr.length;
        // An empty row writes nothing.
        if (count == 0) return;
        int[] tabStops = getColumnWidths(count);
        int[] aligns = getAlignments(count);
        ThreadUtil.appendRow(getBuilder(), tabStops, aligns, arr, getSize());
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        initColumns();
    }
}
