/*
 * Opens the return-product dialog for one transaction line. The clicked view's tag must hold an
 * OrderTransaction.TransactionLine, or the cast fails.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

import pos.report.model.OrderTransaction;

class ReturnProductClickListener implements View.OnClickListener {
    final OrderDetailsByReturn orderDetails;

    ReturnProductClickListener(OrderDetailsByReturn orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onClick(View v) {
        orderDetails.returnProdcutDialog.show((OrderTransaction.TransactionLine) v.getTag());
    }
}
