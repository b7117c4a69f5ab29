/*
 * Starts a test print when a printer's connect row is tapped: a job with no content is made from
 * the printer's controller, a PrinterStatusCallback is attached, and the job goes to
 * PrintManager.testPrint. Status reports then pass through the callback to
 * ConnectionStatusRunnable, which updates the printer's connected flag and the row's text.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;

class ConnectClickListener implements View.OnClickListener {
    final PrinterInfo printer;
    final PrinterEditActivity.SettingsAdapter.SettingHolder holder;
    final PrinterEditActivity activity;

    ConnectClickListener(PrinterEditActivity activity, PrinterInfo printer, PrinterEditActivity.SettingsAdapter.SettingHolder holder) {
        this.activity = activity;
        this.printer = printer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PrintJob printJob = PrintManager.INSTANCE.getController(printer).createJob((PrintContent) null);
        printJob.setObserver(new PrinterStatusCallback(this));
        PrintManager.INSTANCE.testPrint(printJob);
    }
}
