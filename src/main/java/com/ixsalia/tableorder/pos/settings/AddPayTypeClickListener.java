/*
 * On click, opens the activity's pay type dialog with id 0 and no name, while the edit listener
 * passes an existing row's id and name.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class AddPayTypeClickListener implements View.OnClickListener {
    final OrderTypeSettingActivity activity;

    AddPayTypeClickListener(OrderTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payTypeCustomDialog.showDialog(0L, null);
    }
}
