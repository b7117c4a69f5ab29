/*
 * Shows a PrinterHelpDialog for the activity on each click, listing printers from the
 * PrintDeviceManager instance; the list is fetched at click time, so it reflects the printers
 * known then.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.print.PrinterHelpDialog;
import com.ixsalia.print.settings.PrintDeviceManager;

class PrintDialogClickListener implements android.view.View.OnClickListener {
    private final TableOrderActivity activity;

    PrintDialogClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new PrinterHelpDialog(activity,
                PrintDeviceManager.getInstance(activity).getPrinterList()).show();
    }
}
