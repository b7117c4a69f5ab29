/*
 * Opens the adapter's shared summary dialog for the tapped grid tile. It uses the SummaryItem that
 * getView stored in the tile's holder tag, so the tag must be a SummaryItemHolder.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

import com.ixsalia.tableorder.report.paydetail.SummaryItem;

class CashSummaryItemClickListener implements View.OnClickListener {
    final CashSummaryAdapter adapter;

    CashSummaryItemClickListener(CashSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CashSummaryAdapter.SummaryItemHolder holder = (CashSummaryAdapter.SummaryItemHolder) v.getTag();
        SummaryItem summaryItem = holder.item;
        adapter.summaryDialog.showSummary(summaryItem);
    }
}
