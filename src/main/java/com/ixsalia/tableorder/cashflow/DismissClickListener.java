/*
 * Click handler that closes the CashFlowCreateDialog passed to its constructor without saving
 * anything entered.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final CashFlowCreateDialog cashFlowCreateDialog;

    DismissClickListener(CashFlowCreateDialog cashFlowCreateDialog){
        this.cashFlowCreateDialog = cashFlowCreateDialog;
    }
    @Override
    public void onClick(View v) {
        cashFlowCreateDialog.dismiss();
    }
}
