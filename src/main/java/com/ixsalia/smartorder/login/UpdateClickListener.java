/*
 * Update-button listener that logs an analytics event, then with a network connection closes the
 * update dialog and starts the upgrade with the manager's backupHandler, or otherwise shows a
 * short network error toast.
 */
package com.ixsalia.smartorder.login;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.UpgradeUtil;
import com.ixsalia.vip.R;
import com.umeng.analytics.MobclickAgent;

class UpdateClickListener implements View.OnClickListener {
    final UpgradeManager upgradeManager;

    UpdateClickListener(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(upgradeManager.mContext, "update_app", "in_login");
        if (NetworkUtils.isNetworkAvailable(upgradeManager.mContext)) {
            // Creating first ensures updateDialog exists before dismiss is called on it.
            upgradeManager.createUpdateDialog();
            upgradeManager.updateDialog.dismiss();
            UpgradeUtil.startUpgrade(upgradeManager.mContext, upgradeManager.backupHandler);
        } else {
            Toast.makeText(upgradeManager.mContext, R.string.pos_upgrade_network_err, Toast.LENGTH_SHORT).show();
        }
    }

}
