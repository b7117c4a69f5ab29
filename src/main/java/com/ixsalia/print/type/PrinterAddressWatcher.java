/*
 * Copies edited address text into the network printer, but only when NetworkPrinter.isValidAddress
 * accepts it, so partial or invalid text leaves the printer unchanged.
 */
package com.ixsalia.print.type;

import android.text.Editable;

import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.ui.RankTextWatcher;

class PrinterAddressWatcher extends RankTextWatcher {
    final PrinterEditActivity editActivity;
    final NetworkPrinter printer;

    PrinterAddressWatcher(PrinterEditActivity editActivity, NetworkPrinter printer) {
        this.editActivity = editActivity;
        this.printer = printer;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newValue = s.toString();
        // A valid address also becomes the printer's name and identifier, overwriting any earlier
        // name.
        if (NetworkPrinter.isValidAddress(newValue)) {
            printer.setAddress(newValue);
            printer.setName(newValue);
            printer.setIdentifier(newValue);
        }
    }
}
