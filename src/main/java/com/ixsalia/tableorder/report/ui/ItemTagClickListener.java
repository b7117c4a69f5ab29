/*
 * Selects the report list item bound to the clicked row. The row's tag must be the adapter's
 * ReportViewHolder, and that holder's item is passed to selectItem.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ItemTagClickListener implements View.OnClickListener {
    final ReportRoot.ReportListAdapter adapter;

    ItemTagClickListener(ReportRoot.ReportListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ReportRoot.ReportListAdapter.ReportViewHolder holder = (ReportRoot.ReportListAdapter.ReportViewHolder) v.getTag();
        adapter.selectItem(holder.item);
    }
}
