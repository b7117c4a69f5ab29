/*
 * Help-button listener for the upgrade list; its click handler is empty, so a tap does nothing.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class UpgradeHelpClickListener implements View.OnClickListener {
    final UpgradeFromFileList fileList;

    UpgradeHelpClickListener(UpgradeFromFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void onClick(View v) {
        // 帮助
    }
}
