/*
 * Opens the activity's USB device picker when the USB row is tapped; the activity builds and shows
 * the list.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

class UsbClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity activity;

    UsbClickListener(CustomerDisplaySettingActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.showUsbSelectDialog();
    }
}
