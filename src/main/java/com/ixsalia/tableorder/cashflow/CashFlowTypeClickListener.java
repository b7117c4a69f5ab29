/*
 * Opens a picker over the detail screen's type list, bound to the type label and stored on the
 * activity; each click builds a new picker, and the type select listener applies the choice.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

import com.ixsalia.ui.dialog.ItemSelectDialog;

class CashFlowTypeClickListener implements View.OnClickListener {
    final CashFlowDetailActivity detailActivity;

    CashFlowTypeClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.typeDialog = new ItemSelectDialog<>(detailActivity, detailActivity.list,
                new CashFlowTypeSelectListener(this));
        detailActivity.typeDialog.bindTo(detailActivity.typeTv, -1);
        detailActivity.typeDialog.show();
    }
}
