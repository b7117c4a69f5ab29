/*
 * Opens the product statistics report for the shift shown on ShiftActivity, passing true and that
 * shift's id to ProductReport.start.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import com.ixsalia.tableorder.report.ui.ProductReport;

/**
 * 查看商品统计报表的点击事件监听
 */
class ProductReportClickListener implements View.OnClickListener {
    private final ShiftActivity activity;

    ProductReportClickListener(ShiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductReport.start(activity, true, activity.shiftInformation.shiftId);
    }
}
