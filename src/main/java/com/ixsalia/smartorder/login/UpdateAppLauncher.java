/*
 * Click listener that, only when a fixed external updater package is installed, launches it and
 * then opens the message detail URL in a viewer; otherwise the click does nothing.
 */
package com.ixsalia.smartorder.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixsalia.pos.hardware.RootUrlParameter;

class UpdateAppLauncher implements View.OnClickListener {
    final UpgradeManager upgradeManager;

    UpdateAppLauncher(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onClick(View v) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // entry.
        Intent intent = upgradeManager.mContext.getPackageManager().getLaunchIntentForPackage("com.softwinner.update");
        if (intent != null) {
            upgradeManager.mContext.startActivity(intent);
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(RootUrlParameter.messageDetailUrl);
            intent.setData(uri);
            upgradeManager.mContext.startActivity(intent);
        }
    }
}
