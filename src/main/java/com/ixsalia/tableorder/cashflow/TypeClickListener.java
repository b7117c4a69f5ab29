/*
 * Opens a type picker over the CashFlowCreateDialog's type list, bound to the type text view, with
 * a fresh TypeSelectListener applying the pick. The picker is rebuilt on each click and stored in
 * the dialog's typeDialog field.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.dialog.ItemSelectDialog;

class TypeClickListener implements android.view.View.OnClickListener {
    final CashFlowCreateDialog cashFlowCreateDialog;

    TypeClickListener(CashFlowCreateDialog cashFlowCreateDialog){
        this.cashFlowCreateDialog = cashFlowCreateDialog;
    }

    @Override
    public void onClick(View v) {
        cashFlowCreateDialog.typeDialog = new ItemSelectDialog<CashFlowType>(cashFlowCreateDialog.mActivity ,cashFlowCreateDialog.list, new TypeSelectListener(this));
        cashFlowCreateDialog.typeDialog.bindTo(cashFlowCreateDialog.typeTv, -1);
        cashFlowCreateDialog.typeDialog.show();
    }
}
