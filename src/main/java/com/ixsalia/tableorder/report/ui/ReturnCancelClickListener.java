/*
 * A click calls cancel on the return-detail holder this listener was built with. The cancel
 * behaviour itself belongs to the holder.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ReturnCancelClickListener implements View.OnClickListener {
    final OrderDetailsByReturn.ReturnDetailHolder holder;
    final OrderDetailsByReturn orderDetailsByReturn;

    ReturnCancelClickListener(OrderDetailsByReturn.ReturnDetailHolder returnDetailHolder, OrderDetailsByReturn orderDetailsByReturn) {
        this.holder = returnDetailHolder;
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void onClick(View v) {
        holder.cancel();
    }
}
