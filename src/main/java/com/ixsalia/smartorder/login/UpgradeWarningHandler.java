/*
 * Handles message code 1, which OtaCheckTask posts, by showing the update dialog as a system
 * update warning and then the system update download prompt; other codes are ignored.
 */
package com.ixsalia.smartorder.login;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

class UpgradeWarningHandler extends Handler {

    final UpgradeManager upgradeManager;

    UpgradeWarningHandler(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            upgradeManager.createUpdateDialog();
            upgradeManager.updateDialog.setTitle(upgradeManager.mContext.getString(R.string.pos_system_update));
            // The message is the warning text plus a suffix from preferences, with the warning
            // part passed to highlightText so it is marked in the given resource color.
            upgradeManager.updateDialog.setMessage(StringUtils.highlightText(upgradeManager.mContext.getString(R.string.pos_system_update_warning) + RootApplication.getIxsaliaPreferenceManager().getWarningSuffix(),
                    upgradeManager.mContext.getString(R.string.pos_system_update_warning), 20, upgradeManager.mContext.getResources().getColor(com.ixsalia.eleme.R.color.red_color_10500)));
            upgradeManager.showSystemUpdateDownload();
        }


    }

}
