/*
 * Closes the type list activity when the back view is clicked, ending the screen without any
 * further work.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CashFlowTypeListActivity activity;

    BackClickListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
