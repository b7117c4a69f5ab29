package com.ixsalia.print.layout;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 整页小票排版：列宽按比重分配整行
 * <p>
 * Default weights are {1}, {1, 1}, {2, 1, 1} and {2, 1, 1, 1}; the first column is left aligned,
 * the last right aligned and any between centred. Every column but the last gets its truncated
 * share of the line and the last takes the rest.
 */
public class PageLayout extends BaseLayout {
    public PageLayout() {
        initColumns();
    }

    public PageLayout(PrintContent.ContentBuilder builder) {
        super(builder);
        initColumns();
    }

    private void initColumns() {
        setWeights(new int[]{1});
        setWeights(new int[]{1, 1});
        setWeights(new int[]{2, 1, 1});
        setWeights(new int[]{2, 1, 1, 1});
    }

    @Override
    public void addColumns(String... arr) {
        int count = arr.length;
        // No values writes nothing.
        if (count == 0) return;
        int[] weights = getColumnWidths(count);
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        int actual = ThreadUtil.lineLength(getWidth());
        int[] widths = new int[count];
        int rest = actual;
        for (int i = 0; i < count - 1; i++) {
            widths[i] = total > 0 ? (int) (actual * ((double) weights[i] / total)) : actual / count;
            rest -= widths[i];
        }
        widths[count - 1] = rest;
        ThreadUtil.appendRow(getBuilder(), widths, getAlignments(count), arr, getSize());
    }
}
