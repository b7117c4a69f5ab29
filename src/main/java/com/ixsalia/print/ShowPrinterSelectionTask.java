/*
 * Appends a usage row for one printer to the lower table. It reveals the lower header, inflates
 * the mobile or the regular selection layout, and binds a new usage config built from the
 * printer's info and the given items.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.settings.PrintItemUtils;

import java.util.Collection;

class ShowPrinterSelectionTask implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterController printerEntry;
    final Collection printItems;

    ShowPrinterSelectionTask(PrinterSettingsActivity activity, PrinterController printerEntry, Collection printItems) {
        this.activity = activity;
        this.printerEntry = printerEntry;
        this.printItems = printItems;
    }

    @Override
    public void run() {
        // Visibility is switched only when needed, so adding more rows leaves a visible header as
        // it is.
        if (activity.tvLower.getVisibility() != View.VISIBLE)
            activity.tvLower.setVisibility(View.VISIBLE);
        final PrinterSettingsActivity.UsageItemView v = activity.new UsageItemView(0);
        v.init(activity.mInflater.inflate(activity.isTableOrderMobile ? com.ixsalia.tableorder.R.layout.item_printer_selection_mobile : com.ixsalia.tableorder.R.layout.item_printer_selection, null));
        v.bindSelection(new PrinterUsageConfig(printerEntry.getPrinterInfo(), PrintItemUtils.toRangeOptions(printItems)));
        activity.appendLowerItem(v.getView());
    }
}
