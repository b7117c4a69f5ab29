/*
 * Applies a subtype pick on the detail screen by storing the picked id and showing its name.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.ui.dialog.SelectDialog;

class CashFlowSubTypeSelectListener implements SelectDialog.OnSelectListener<CashFlowSubType> {
    final CashFlowSubTypeClickListener subTypeClickListener;

    CashFlowSubTypeSelectListener(CashFlowSubTypeClickListener subTypeClickListener) {
        this.subTypeClickListener = subTypeClickListener;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CashFlowSubType item) {
        // Picking the subtype that is already held changes nothing.
        if (subTypeClickListener.detailActivity.subTypeID != item.getID()) {
            subTypeClickListener.detailActivity.subTypeID = item.getID();
            subTypeClickListener.detailActivity.subTypeTv.setText(item.getName());
        }
    }
}
