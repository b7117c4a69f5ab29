/*
 * Stores the USB id picked in a choice dialog into the activity's setting and redraws the shown
 * values from it.
 */
package com.ixsalia.tableorder.pos.hardware;

import com.ixsalia.ui.dialog.ChoiceDialog;

class UsbDeviceSelectListener implements ChoiceDialog.ChoiceListener {
    private final CustomerDisplaySettingActivity activity;

    UsbDeviceSelectListener(CustomerDisplaySettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onChoice(int pos) {
        // A position outside usbIdList leaves the setting unchanged.
        if (pos < activity.usbIdList.size()) {
            activity.setting.setUsbId(activity.usbIdList.get(pos));
            activity.setValues(activity.setting);
        }
    }

}
