/*
 * Parses the edited text as the network printer's port each time it changes.
 */
package com.ixsalia.print.type;

import android.text.Editable;

import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.ui.RankTextWatcher;

class PrinterPortWatcher extends RankTextWatcher {
    final PrinterEditActivity editActivity;
    final NetworkPrinter printer;

    PrinterPortWatcher(PrinterEditActivity editActivity, NetworkPrinter printer) {
        this.editActivity = editActivity;
        this.printer = printer;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newValue = s.toString();
        try {
            int newPort = Integer.parseInt(newValue);
            printer.setPort(newPort);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
