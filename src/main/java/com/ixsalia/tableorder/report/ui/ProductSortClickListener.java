/*
 * Handles clicks on the product report's sort headers. It marks only the clicked header as
 * selected, sets the sort field, then redraws.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ProductSortClickListener implements View.OnClickListener {
    final ProductReport report;

    ProductSortClickListener(ProductReport productReport) {
        this.report = productReport;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < this.report.vSortViews.length; i++) {
            this.report.vSortViews[i].setSelected(this.report.vSortViews[i] == v);
        }
        // Each sort view's tag must hold a String field name, or this cast throws.
        this.report.reportModel.setSortField((String) v.getTag());
        this.report.showData();
    }
}
