/*
 * Handles the device picker by recording the chosen device path and position on the fragment and
 * updating its export state.
 */
package com.ixsalia.tableorder.pos.features;

import com.ixsalia.ui.dialog.ChoiceDialog;

class DevicePickListener implements ChoiceDialog.ChoiceListener {
    DevicePickListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(int index) {
        // A negative index means no device was picked, so the state goes back to 0; otherwise it
        // becomes 1.
        if (index > -1) {
            fragment.sSelDevicePath = fragment.arrDevicePath.get(index);
            fragment.selectedDevicePosition = index;
            fragment.setExportState(1);
        } else {
            fragment.setExportState(0);
        }
    }

    final ScanOrderExportFragment fragment;
}
