/*
 * Answers the close-confirmation dialog of the cash flow detail screen: confirming saves, then
 * closes only if the save succeeds, while cancelling closes without saving.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.ui.dialog.ConfirmDialog;

class CashFlowCloseConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final CashFlowDetailActivity detailActivity;

    CashFlowCloseConfirmListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onConfirm() {
        // A failed save keeps the detail screen open.
        if (detailActivity.saveDocument()) {
            detailActivity.finish();
        }
    }

    @Override
    public void onCancel() {
        detailActivity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
