package com.ixsalia.print;

import android.view.View;

import com.ixsalia.util.ToastUtil;

/**
 * Prints the sample content of the selected printer's usage. Without a selected printer it only
 * tells the user that no printer is connected.
 */
class PrintTestClickListener implements View.OnClickListener {
    final PrinterHelpDialog dialog;

    PrintTestClickListener(PrinterHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int position = dialog.adapter.getSelectedPosition();
        if (position < 0 || position >= dialog.adapter.getCount()) {
            ToastUtil.show(com.ixsalia.vip.R.string.printer_notify_no_printer_connected);
            return;
        }
        dialog.printSampleContent(dialog.adapter.getItem(position));
    }
}
