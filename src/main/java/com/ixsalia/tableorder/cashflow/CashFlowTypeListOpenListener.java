/*
 * Opens the type list screen for a result under request code 111, which the report receives back
 * when that screen finishes.
 */
package com.ixsalia.tableorder.cashflow;

import android.content.Intent;
import android.view.View;

import com.ixsalia.tableorder.cashflow.type.CashFlowTypeListActivity;

class CashFlowTypeListOpenListener implements View.OnClickListener {
    final CashFlowReport report;

    CashFlowTypeListOpenListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(report, CashFlowTypeListActivity.class);
        report.startActivityForResult(intent, 111);
    }
}
