/*
 * Receives the serial port choice: it shows the picked device path in the serial row and stores it
 * on the setting. Positions index the same array the dialog was built from.
 */
package com.ixsalia.tableorder.pos.hardware;

import com.ixsalia.ui.dialog.ChoiceDialog;

class SerialPathSelectListener implements ChoiceDialog.ChoiceListener {
    SerialPathSelectListener(SerialPortClickListener serialPortClickListener, String[] devicePaths) {
        this.serialPortClickListener = serialPortClickListener;
        this.devicePaths = devicePaths;
    }

    @Override
    public void onChoice(int position) {
        serialPortClickListener.activity.content.serialPortRow.tvRight.getView()
                .setText(devicePaths[position]);
        serialPortClickListener.activity.setting.setSerialPath(devicePaths[position]);
    }

    final SerialPortClickListener serialPortClickListener;
    final String[] devicePaths;
}
