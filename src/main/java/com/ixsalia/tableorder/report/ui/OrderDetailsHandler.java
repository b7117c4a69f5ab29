/*
 * Handles delete-result messages for the order-details screen. Code 100 runs the success path, 101
 * runs the failure path, and any other code is ignored.
 */
package com.ixsalia.tableorder.report.ui;

import android.os.Handler;
import android.os.Message;

class OrderDetailsHandler extends Handler {
    final OrderDetailsRoot root;

    OrderDetailsHandler(OrderDetailsRoot orderDetailsRoot) {
        this.root = orderDetailsRoot;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The waiting dialog is updated with false before either outcome runs, but only when
        // online-member mode is on.
        if (this.root.isUseOnlineMember()) {
            this.root.showWaitingDialog(false);
        }
        switch (msg.what) {
            case 100:
                this.root.onDeleteSuc();
                return;
            case 101:
                this.root.onDeleteFail();
                return;
            default:
                return;
        }
    }
}
