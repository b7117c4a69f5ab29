/*
 * Toggles between two views kept in the clicked view's tag. If the second is selected, the first
 * is clicked; otherwise the second is.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ProductViewClickListener implements View.OnClickListener {
    final ProductReport report;

    ProductViewClickListener(ProductReport productReport) {
        this.report = productReport;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a View array with at least two entries.
        View[] views = (View[]) v.getTag();
        if (views[1].isSelected()) {
            this.report.performClick(views[0]);
        } else {
            this.report.performClick(views[1]);
        }
    }
}
