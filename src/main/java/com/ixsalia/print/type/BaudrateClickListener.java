/*
 * Opens a choice dialog listing every rate in SerialPrinterInfo.BAUD_RATES for one serial
 * printer's settings row. BaudrateSelectListener handles the pick: it gets the same array, writes
 * the chosen rate into the printer and refreshes the row's value text.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.model.connection.serial.SerialPrinterInfo;
import com.ixsalia.ui.dialog.ChoiceDialog;

import java.util.ArrayList;

class BaudrateClickListener implements View.OnClickListener {
    final SerialPrinterInfo printer;
    final PrinterEditActivity.SettingsAdapter.SettingHolder holder;
    final PrinterEditActivity activity;

    BaudrateClickListener(PrinterEditActivity activity, SerialPrinterInfo printer, PrinterEditActivity.SettingsAdapter.SettingHolder holder) {
        this.printer = printer;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int[] baudRates = SerialPrinterInfo.BAUD_RATES;
        ArrayList<String> labels = new ArrayList<>();
        // Labels are added in array order, so an index chosen in the dialog is also an index into
        // baudRates.
        for (int baudRate : baudRates) {
            labels.add(String.valueOf(baudRate));
        }

        ChoiceDialog dlg = new ChoiceDialog(activity.getActivity(), labels.toArray(new String[]{}), new BaudrateSelectListener(this, baudRates));
        dlg.show();
    }
}
