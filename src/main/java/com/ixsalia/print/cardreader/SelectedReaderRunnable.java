/*
 * Appends one selected reader to the lower table. It first shows the lower heading, which
 * ClearSelectionsRunnable hides. It then builds a SelectedReaderHolder around a newly inflated
 * selection item and fills in usage, name, type and connection status. Finally it appends the item
 * with the lower click listener.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.tableorder.R;

class SelectedReaderRunnable implements Runnable {
    final CardReaderSearchActivity activity;
    final ReaderSelection selection;

    SelectedReaderRunnable(CardReaderSearchActivity activity, ReaderSelection selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override public void run() {
        if (activity.tvLower.getVisibility() != View.VISIBLE) {
            activity.tvLower.setVisibility(View.VISIBLE);
        }

        CardReaderSearchActivity.SelectedReaderHolder
                holder =
                activity.new SelectedReaderHolder(
                0);
        holder.init(activity.mInflater.inflate(R.layout.item_printer_selection, null));
        holder.bind(selection);
        activity.appendLowerItem(holder.getView());
    }
}
