/*
 * Opens a picker over the detail screen's current subtype list, bound to the subtype label and
 * stored on the activity; the subtype select listener applies the pick.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

import com.ixsalia.ui.dialog.ItemSelectDialog;

class CashFlowSubTypeClickListener implements View.OnClickListener {
    final CashFlowDetailActivity detailActivity;

    CashFlowSubTypeClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.subtypeDialog = new ItemSelectDialog<>(detailActivity, detailActivity.subTypeList,
                new CashFlowSubTypeSelectListener(this));
        detailActivity.subtypeDialog.bindTo(detailActivity.subTypeTv, -1);
        detailActivity.subtypeDialog.show();
    }
}
