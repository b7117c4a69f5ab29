/*
 * Opens the same return-product dialog for the whole document by passing
 * orderDetails.productDocEntity instead of a single line.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ReturnProductDocClickListener implements View.OnClickListener {
    final OrderDetailsByReturn orderDetails;

    ReturnProductDocClickListener(OrderDetailsByReturn orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onClick(View v) {
        orderDetails.returnProdcutDialog.show(orderDetails.productDocEntity);
    }
}
