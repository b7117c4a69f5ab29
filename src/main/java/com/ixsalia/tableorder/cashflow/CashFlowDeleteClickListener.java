/*
 * Asks for confirmation before deleting the open cash flow entry: each click builds a new confirm
 * dialog with the delete title, message and button texts, and hands it a listener that performs
 * the delete on confirm.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class CashFlowDeleteClickListener implements View.OnClickListener {
    final CashFlowDetailActivity detailActivity;

    CashFlowDeleteClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(detailActivity, new CashFlowDeleteConfirmListener(this));
        dialog.setTitle(detailActivity.getString(R.string.cashflow_detail_delete));
        dialog.setMessage(detailActivity.getString(R.string.cashflow_detail_delete_message));
        dialog.setPositiveText(detailActivity.getString(R.string.cashflow_detail_delete));
        dialog.setNegativeText(detailActivity.getString(R.string.cashflow_detail_cancel));
        dialog.show();
    }
}
