/*
 * Shows a choice dialog listing serial devices. Through DevicePathSelectListener, the picked
 * device's path goes onto the serial printer and its name into the holder's device text. A new
 * SerialPortFinder scans the devices on every click.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.model.connection.serial.SerialPrinterInfo;
import com.ixsalia.ui.dialog.ChoiceDialog;

import me.raid.libserialport.serialport.SerialPortFinder;

class SerialPortPickClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;
    final SerialPrinterInfo printer;
    final PrinterEditActivity.DetailViews.SerialHolder holder;

    SerialPortPickClickListener(PrinterEditActivity editActivity, SerialPrinterInfo printer, PrinterEditActivity.DetailViews.SerialHolder holder) {
        this.editActivity = editActivity;
        this.printer = printer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SerialPortFinder mSerialPortFinder = new SerialPortFinder();

        String[] entries = mSerialPortFinder.getAllDevices();
        final String[] entryValues = mSerialPortFinder.getAllDevicesPath();
        final String[] entriesCopy = entries;

        // Names and paths are assumed to line up by index: the dialog lists entries, and the
        // chosen index is looked up in both arrays. entriesCopy is the same array as entries.
        new ChoiceDialog(editActivity.getActivity(), entries, new DevicePathSelectListener(this, entryValues, entriesCopy)).show();
    }
}
