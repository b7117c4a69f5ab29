/*
 * Closes the cash summary dialog through cancel() when the dialog's close view is tapped.
 * CashSummaryDialog attaches this listener in its constructor.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final CashSummaryAdapter.CashSummaryDialog dialog;
    final CashSummaryAdapter adapter;

    DialogCancelClickListener(CashSummaryAdapter.CashSummaryDialog dialog, CashSummaryAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
