/*
 * Saves the open cash flow entry when the save view is clicked and closes the detail screen only
 * if saveDocument reports success.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

class CashFlowSaveClickListener implements View.OnClickListener {
    final CashFlowDetailActivity detailActivity;

    CashFlowSaveClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        if (detailActivity.saveDocument()) {
            detailActivity.finish();
        }
    }
}
