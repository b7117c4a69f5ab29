package com.ixsalia.tableorder.report.paydetail;

/** The colours of the cash summary's tiles and chart bars, in order. */
public final class SummaryChartColors {
    public static final int[] colors = {
            0xFF2E7D32, 0xFF1565C0, 0xFFEF6C00, 0xFF6A1B9A, 0xFFC62828, 0xFF00838F,
    };

    private SummaryChartColors() {
    }
}
