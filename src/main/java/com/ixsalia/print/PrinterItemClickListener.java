/*
 * Dispatches a click on a printer-list row by its position tag: to search, to manual add, or to an
 * uninitialized or a regular printer.
 */
package com.ixsalia.print;

import android.view.View;

class PrinterItemClickListener implements View.OnClickListener {
    final PrinterSettingsActivity activity;

    PrinterItemClickListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag(com.ixsalia.vip.R.id.item_position);
        if (position == 0) {
            activity.onSearchItemClick();
        } else if (position == 1) {
            activity.onManualAddItemClick();
        } else if ((boolean) (view.getTag(com.ixsalia.vip.R.id.is_uninitialized) != null ? view.getTag(com.ixsalia.vip.R.id.is_uninitialized) : false)) {
            // the first two rows are the search and manual-add entries
            activity.onUninitializedPrinterItemClick(position - 2);
        } else {
            // Printer indices are shifted by two, so a row at position 5 maps to printer index 3;
            // a row with no uninitialized tag counts as initialized.
            activity.onPrinterItemClick(position - 2);
        }
    }
}
