/*
 * Opens the activity's select dialog with the stored network mode pre-selected, position 0 for
 * primary network mode and 1 otherwise, setting it before show so the dialog opens on it.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

import app.pay.settings.PosSettings;

class OpenTableSelectDialogListener implements View.OnClickListener{
    final OpenTableSettingActivity activity;
    OpenTableSelectDialogListener(OpenTableSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.selectDialog.selectPosition(PosSettings.getInstance().isPrimaryNetworkMode() ? 0 : 1);
        activity.selectDialog.show();
    }
};
