/*
 * Turns per-column weights into character widths of the line. Each column but the last gets its
 * truncated share and the last takes what remains, so the widths add up to the line length before
 * ThreadUtil.appendRow writes the row.
 */
package com.ixsalia.print.layout;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 使用比重排列
 */
public class WeightedLayout extends BaseLayout {
    public WeightedLayout() {
        initColumns();
    }

    public WeightedLayout(PrintContent.ContentBuilder builder) {
        super(builder);
        initColumns();
    }

    public WeightedLayout(BaseLayout builder) {
        super(builder);
    }

    private void initColumns() {
        // 单列
        this.setTabStops(new int[]{1});

        // 两列等分
        this.setTabStops(new int[]{1, 1});

        // 第一列和第三列各占 7/18，第二列占 4/18
        this.setTabStops(new int[]{7, 4, 7});

        // 四列等分
        this.setTabStops(new int[]{1, 1, 1, 1});
    }

    @Override
    public void addColumns(String... arr) {
        int count = arr.length;
        int[] tabStops = getColumnWidths(count);
        int total = 0;
        for (int i = 0; i < tabStops.length; ++i)
            total += tabStops[i];
        int actual = ThreadUtil.lineLength(getWidth());
        int[] widths = new int[count];
        int width = actual;
        for (int i = 0; i < count - 1; ++i) {
            double weight = tabStops[i];
            double totalWeight = total;
            // Weights 7, 4 and 7 over a line of 32 give 32*7/18 = 12 and 32*4/18 = 7, and the last
            // column gets 32 - 19 = 13.
            widths[i] = (int) (actual * (weight / totalWeight));
            width -= widths[i];
        }
        // 最后一列取剩余宽度
        widths[count - 1] = width;
        ThreadUtil.appendRow(getBuilder(), widths, getAlignments(count), arr, getSize());
    }
}
