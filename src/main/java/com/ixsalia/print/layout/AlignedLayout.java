/*
 * Lays out one row of text columns by padding with spaces so each column lines up with its tab
 * stop. It wraps onto a new printed line when a column no longer fits. Lines are collected in a
 * LineBuffer in the layout's current font size and written to the builder once the row is done.
 */
package com.ixsalia.print.layout;

import com.ixsalia.print.util.ThreadUtil;

public class AlignedLayout extends BaseLayout {
    public AlignedLayout(BaseLayout another) {
        super(another);
    }

    public AlignedLayout() {
    }

    public void applyDefaults() {
        // 依次设置2列、3列、4列的列位置和对齐方式
        this.setTabStops(new int[]{0, 32});
        this.setAlignments(new int[]{2, 0});
        this.setTabStops(new int[]{0, 24, 32});
        this.setAlignments(new int[]{2, 0, 0});
        this.setTabStops(new int[]{0, 16, 24, 32});
        this.setAlignments(new int[]{2, 0, 0, 0});
    }

    @Override
    public void addColumns(String... arr) {
        int count = arr.length;
        int[] tabStops = getColumnWidths(count);
        int[] aligns = getAlignments(count);
        int size = getSize();
        LineBuffer buffer = new LineBuffer();
        StringBuilder tempBuilder = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            // Stops are scaled by getWidth()/58 and truncated. With width 58 and stop 32 the
            // target is 32, or 16 at sizes 2 and 3, which LineBuffer prints with the double-width
            // flag.
            int targetLength = (int) (tabStops[i] * (getWidth() / 58d));
            if (size == 3 || size == 2) {
                // 倍宽字体每个字符占两列，因此目标位置减半
                targetLength /= 2;
            }
            String current = arr[i];
            switch (aligns[i]) {
                case 0: {
                    // 右对齐：文本末尾落在目标位置
                    if (i != 0) current = " " + current;
                    // Spaces needed so the column ends at the target. For example, target 32, line
                    // so far 10 wide and current " 12.00" 6 wide gives 16 spaces.
                    int spaceCount = targetLength - ThreadUtil.textWidth(current) - ThreadUtil.textWidth(tempBuilder.toString());
                    if (spaceCount > 0) {
                        tempBuilder.append(String.format("%" + spaceCount + "s", ""));
                        tempBuilder.append(current);
                    } else if (spaceCount == 0 || tempBuilder.length() == 0) {
                        // 空行也放不下时直接输出，避免反复换行
                        tempBuilder.append(current);
                    } else {
                        // 当前行空间不够，先输出当前行，再在新行重排这一列
                        buffer.addLine(LineBuffer.Line.ofSize(tempBuilder.toString(), size, 0));
                        tempBuilder = new StringBuilder();
                        // Decrementing i before continue makes the loop's ++i retry the same
                        // column on the fresh, empty line.
                        --i;
                        continue;
                    }
                }
                break;
                case 1: {
                    // 居中：文本中点落在目标位置
                    if (i != 0) current = " " + current;
                    // Half the column's width is subtracted so its midpoint lands on the target.
                    // Integer division rounds odd widths down.
                    int spaceCount = targetLength - ThreadUtil.textWidth(tempBuilder.toString()) - ThreadUtil.textWidth(current) / 2;
                    if (spaceCount > 0) {
                        tempBuilder.append(String.format("%" + spaceCount + "s", ""));
                        tempBuilder.append(current);
                    } else if (spaceCount == 0 || tempBuilder.length() == 0) {
                        // 空行也放不下时直接输出，避免反复换行
                        tempBuilder.append(current);
                    } else {
                        // 当前行空间不够，先输出当前行，再在新行重排这一列
                        buffer.addLine(LineBuffer.Line.ofSize(tempBuilder.toString(), size, 0));
                        tempBuilder = new StringBuilder();
                        --i;
                        continue;
                    }
                }
                break;
                default: {
                    // 左对齐：文本起始于目标位置
                    int spaceCount = targetLength - ThreadUtil.textWidth(tempBuilder.toString());
                    if (spaceCount > 0) {
                        tempBuilder.append(String.format("%" + spaceCount + "s", ""));
                        tempBuilder.append(current);
                    } else if (spaceCount == 0) {
                        tempBuilder.append(current);
                    } else {
                        // 当前行空间不够，先输出当前行，再在新行重排这一列
                        buffer.addLine(LineBuffer.Line.ofSize(tempBuilder.toString(), size, 0));
                        tempBuilder = new StringBuilder();
                        --i;
                        continue;
                    }
                }
                break;
            }
        }
        // The line still being built is always flushed after the loop, even if it is empty.
        buffer.addLine(LineBuffer.Line.ofSize(tempBuilder.toString(), size, 0));
        buffer.writeTo(getBuilder());
    }
}
