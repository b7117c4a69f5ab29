/*
 * A click asks the backup-and-delete settings fragment to run its data deletion, handled by the
 * fragment's deleteData.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

class DeleteDataClickListener implements View.OnClickListener {
    final SettingBackupAndDeleteDataFragment fragment;

    DeleteDataClickListener(SettingBackupAndDeleteDataFragment settingBackupAndDeleteDataFragment) {
        this.fragment = settingBackupAndDeleteDataFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.deleteData();
    }
}
