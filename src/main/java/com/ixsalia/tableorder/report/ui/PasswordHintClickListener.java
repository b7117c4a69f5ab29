/*
 * Shows the password hint on the cash summary activity by calling its showPasswordHint() when the
 * view is clicked.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class PasswordHintClickListener implements View.OnClickListener {
    final CashSummaryActivity cashSummaryActivity;

    PasswordHintClickListener(CashSummaryActivity cashSummaryActivity) {
        this.cashSummaryActivity = cashSummaryActivity;
    }

    @Override
    public void onClick(View v) {
        cashSummaryActivity.showPasswordHint();
    }
}
