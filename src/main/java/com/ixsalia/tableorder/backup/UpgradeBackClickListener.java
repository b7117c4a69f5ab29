/*
 * Title-bar back-button listener that finishes the upgrade file list screen.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class UpgradeBackClickListener implements View.OnClickListener {
    final UpgradeFromFileList fileList;

    UpgradeBackClickListener(UpgradeFromFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void onClick(View v) {
        fileList.finish();
    }
}
