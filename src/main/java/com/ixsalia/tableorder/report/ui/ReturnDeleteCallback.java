/*
 * Routes settlement callbacks for a return delete back to the return-detail holder and its order
 * screen.
 */
package com.ixsalia.tableorder.report.ui;

import app.privilege.Order;

import com.ixsalia.tableorder.main.SettlementRunnable;

class ReturnDeleteCallback implements SettlementRunnable.SettlementCallback {
    final OrderDetailsByReturn.ReturnDetailHolder holder;

    ReturnDeleteCallback(OrderDetailsByReturn.ReturnDetailHolder returnDetailHolder) {
        this.holder = returnDetailHolder;
    }

    @Override
    public void onPrepare() {
        holder.orderDetailsByReturn.showWaitingDialog(false);
    }

    @Override
    public void onRetry() {
        holder.settlementRunnable = null;
    }

    @Override
    public void onConfirm() {
        holder.confirmDelete();
    }

    @Override
    public void onResult(Order order, boolean isSettlementPassed) {
        // Neither the order nor the passed flag is checked here; any result is reported to the
        // screen as a successful delete.
        holder.orderDetailsByReturn.onDeleteSuc();
    }
}
