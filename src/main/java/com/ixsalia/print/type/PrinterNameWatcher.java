/*
 * Writes the edited text into the printer's name as the user types. Empty text is skipped, so
 * clearing the field keeps the last non-empty name.
 */
package com.ixsalia.print.type;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.ui.RankTextWatcher;

class PrinterNameWatcher extends RankTextWatcher {
    final PrinterEditActivity editActivity;
    final PrinterInfo printer;

    PrinterNameWatcher(PrinterEditActivity editActivity, PrinterInfo printer) {
        this.editActivity = editActivity;
        this.printer = printer;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String newValue = s.toString();
        if (!TextUtils.isEmpty(newValue)) {
            printer.setName(newValue);
        }
    }
}
