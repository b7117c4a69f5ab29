package com.ixsalia.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A "permission" broadcast (USB access answered) reconnects the selected printer of the help
 * dialog and redraws the list.
 */
class PermissionReceiver extends BroadcastReceiver {
    final PrinterHelpDialog dialog;

    PermissionReceiver(PrinterHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (dialog.adapter == null) {
            return;
        }
        int position = dialog.adapter.getSelectedPosition();
        if (position >= 0 && position < dialog.adapter.getCount()) {
            dialog.showPrinterHelp(dialog.adapter.getItem(position));
        }
        dialog.adapter.notifyDataSetChanged();
    }
}
