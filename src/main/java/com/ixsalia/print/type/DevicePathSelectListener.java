/*
 * Applies a serial device picked in a choice dialog: index i selects both the path stored on the
 * owner's printer and the name shown in the owner's device text.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.ChoiceDialog;

class DevicePathSelectListener implements ChoiceDialog.ChoiceListener {
    final SerialPortPickClickListener owner;
    final String[] paths;
    final String[] names;

    DevicePathSelectListener(SerialPortPickClickListener owner, String[] paths, String[] names) {
        this.owner = owner;
        this.paths = paths;
        this.names = names;
    }

    @Override
    public void onChoice(int i) {
        owner.printer.setPath(paths[i]);
        owner.holder.tvDevice.setText(names[i]);
    }
}
