/*
 * On confirmation, stores a restart flag in preferences, starts CrashApplication.launcherActivity
 * in place of the settings screen and finishes MainSetting. Dismissing or cancelling the dialog
 * does nothing.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.content.Intent;

import com.ixsalia.common.crash.model.CrashApplication;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

class CrashRestartListener implements ConfirmDialog.ConfirmDialogListener {
    final MainSetting mainSetting;

    CrashRestartListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void onConfirm() {
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mainSetting);
        mIxsaliaPreferenceManager.setRestartFlag(true);
        // The preference manager is closed right after the write, so the flag is stored before the
        // activity switch begins.
        mIxsaliaPreferenceManager.close();
        Intent intent = new Intent();
        intent.setClass(mainSetting, CrashApplication.launcherActivity);
        mainSetting.startActivity(intent);
        // finish() after startActivity takes MainSetting off the back stack, so Back from the
        // launcher activity does not return here.
        mainSetting.finish();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }
}
