/*
 * On click, opens the return-details screen for the order number held in the root's product
 * document entity.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class OpenReturnDetailsClickListener implements View.OnClickListener {
    final OrderDetailsRoot root;

    OpenReturnDetailsClickListener(OrderDetailsRoot orderDetailsRoot) {
        this.root = orderDetailsRoot;
    }

    @Override
    public void onClick(View v) {
        OrderDetailsByReturnDetails.start(this.root, this.root.productDocEntity.orderNo);
    }
}
