/*
 * Click listener that opens the update page through UpgradeUtil with the upgrade manager's
 * context.
 */
package com.ixsalia.smartorder.login;

import android.view.View;

import com.ixsalia.util.UpgradeUtil;

class HelpClickListener implements View.OnClickListener {
    final UpgradeManager upgradeManager;

    HelpClickListener(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onClick(View v) {
        UpgradeUtil.openUpdatePage(upgradeManager.mContext);
    }

}
