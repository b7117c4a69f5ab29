/*
 * Opens a subtype picker over the CashFlowCreateDialog's current subTypeList, bound to the subtype
 * text view, with SubTypeSelectListener writing the pick back. A new picker is built on every
 * click, so it reflects the list as last reloaded.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.ui.dialog.ItemSelectDialog;

class SubTypeClickListener implements View.OnClickListener {
    final CashFlowCreateDialog cashFlowCreateDialog;

    SubTypeClickListener(CashFlowCreateDialog cashFlowCreateDialog){
        this.cashFlowCreateDialog = cashFlowCreateDialog;
    }


    @Override
    public void onClick(View v) {
        cashFlowCreateDialog.subtypeDialog = new ItemSelectDialog<CashFlowSubType>(cashFlowCreateDialog.mActivity, cashFlowCreateDialog.subTypeList, new SubTypeSelectListener(this));
        cashFlowCreateDialog.subtypeDialog.bindTo(cashFlowCreateDialog.subTypeTv, -1);
        cashFlowCreateDialog.subtypeDialog.show();
    }
}
