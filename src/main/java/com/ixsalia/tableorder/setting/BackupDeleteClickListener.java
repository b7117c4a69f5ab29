/*
 * A click calls backup on the backup-and-delete settings fragment; this listener deletes no data
 * itself.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

class BackupDeleteClickListener implements View.OnClickListener {
    final SettingBackupAndDeleteDataFragment fragment;

    BackupDeleteClickListener(SettingBackupAndDeleteDataFragment settingBackupAndDeleteDataFragment) {
        this.fragment = settingBackupAndDeleteDataFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.backup();
    }
}
