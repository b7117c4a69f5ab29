/*
 * Forwards a click on a tag view to the amount view stored in its tag, but only when that amount
 * view is clickable.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ProductTagClickListener implements View.OnClickListener {
    final ProductReport report;

    ProductTagClickListener(ProductReport productReport) {
        this.report = productReport;
    }

    @Override
    public void onClick(View v) {
        View tvAmount = (View) v.getTag();
        if (tvAmount.isClickable()) {
            this.report.performClick(tvAmount);
        }
    }
}
