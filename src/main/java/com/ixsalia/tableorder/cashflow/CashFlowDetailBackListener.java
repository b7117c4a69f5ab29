/*
 * Forwards a click on the detail screen's back view to its backClick method.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

class CashFlowDetailBackListener implements View.OnClickListener {
    final CashFlowDetailActivity detailActivity;

    CashFlowDetailBackListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.backClick();
    }
}
