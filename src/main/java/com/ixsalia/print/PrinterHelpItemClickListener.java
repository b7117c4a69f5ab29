package com.ixsalia.print;

import android.view.View;
import android.widget.AdapterView;

/**
 * A printer row of the help dialog was chosen: it becomes the selected printer, and its help text
 * is shown while it connects.
 */
class PrinterHelpItemClickListener implements AdapterView.OnItemClickListener {
    final PrinterHelpDialog dialog;

    PrinterHelpItemClickListener(PrinterHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.adapter.setSelectedPosition(position);
        dialog.showPrinterHelp(dialog.adapter.getItem(position));
    }
}
