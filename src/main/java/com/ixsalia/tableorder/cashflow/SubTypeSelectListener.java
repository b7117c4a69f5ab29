/*
 * Receives the subtype picked in the picker that SubTypeClickListener opened and stores its id and
 * name in the owning CashFlowCreateDialog, reached through that click listener. The index argument
 * is not used.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.ui.dialog.SelectDialog;

class SubTypeSelectListener implements SelectDialog.OnSelectListener<CashFlowSubType> {
    final SubTypeClickListener subTypeClickListener;
    SubTypeSelectListener(SubTypeClickListener subTypeClickListener){
        this.subTypeClickListener = subTypeClickListener;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int index, CashFlowSubType object) {
        subTypeClickListener.cashFlowCreateDialog.subTypeID = object.getID();
        subTypeClickListener.cashFlowCreateDialog.subTypeTv.setText(object.getName());
    }
}
