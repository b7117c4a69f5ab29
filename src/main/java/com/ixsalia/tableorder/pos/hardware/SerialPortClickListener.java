/*
 * Lists the device's serial ports with SerialPortFinder and opens a choice dialog over them,
 * handing the same path array to SerialPathSelectListener.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

import me.raid.libserialport.serialport.SerialPortFinder;

class SerialPortClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity activity;

    SerialPortClickListener(CustomerDisplaySettingActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        SerialPortFinder mSerialPortFinder = new SerialPortFinder();
        String[] devicePaths = mSerialPortFinder.getAllDevicesPath();
        // The current choice is read from the row text, not from the setting, and is trimmed
        // before matching.
        String current = activity.content.serialPortRow.tvRight.getView().getText().toString().trim();

        // Stays -1 when no listed path matches, as with an empty row.
        int selection = -1;
        for (int i = 0; i < devicePaths.length; i++) {
            if(devicePaths[i].equals(current)){
                selection = i;
                break;
            }
        }

        final ChoiceDialog choiceDialog = new ChoiceDialog(activity, devicePaths,
                new SerialPathSelectListener(this, devicePaths));

        choiceDialog.setSelect(selection);

        choiceDialog.show();
    }
}
