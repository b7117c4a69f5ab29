/*
 * Passes a click on a return-detail row's view to that row holder's setSelected, handing over the
 * clicked view.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final OrderDetailsByReturn orderDetails;
    final OrderDetailsByReturn.ReturnDetailHolder holder;

    SelectClickListener(OrderDetailsByReturn.ReturnDetailHolder holder, OrderDetailsByReturn orderDetails) {
        this.holder = holder;
        this.orderDetails = orderDetails;
    }

    @Override
    public void onClick(View v) {
        holder.setSelected(v);
    }
}
