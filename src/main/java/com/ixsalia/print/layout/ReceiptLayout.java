/*
 * Sends each non-empty row to ThreadUtil.appendAlignedRow, with tab stops running from 0 to one
 * less than the line length ThreadUtil computes from the font size.
 */
package com.ixsalia.print.layout;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.util.ThreadUtil;

public class ReceiptLayout extends BaseLayout {
    private int width = 58;

    public ReceiptLayout(PrintContent.ContentBuilder builder) {
        super(builder);
        initColumns();
    }

    private void initColumns() {
        int actual = ThreadUtil.lineLength(getSize());
        this.setTabStops(new int[]{0});
        this.setTabStops(new int[]{0, actual - 1});
        // With a line length of 32 the stops are 0, 20 and 31 here, and 0, 16, 24 and 31 below.
        // Division runs before the multiply, so 32 / 3 * 2 gives 20 rather than 21.
        this.setTabStops(new int[]{0, actual / 3 * 2, actual - 1});
        int base = actual / 4;
        this.setTabStops(new int[]{0, base * 2, base * 3, actual - 1});
    }

    @Override
    public void addColumns(String... arr) {
        int count = arr.length;
        if (count == 0) return;
        int[] tabStops = getColumnWidths(count);
        int[] aligns = getAlignments(count);
        ThreadUtil.appendAlignedRow(getBuilder(), width, tabStops, aligns, arr, getSize());
    }
}
