/*
 * Updates the upgrade screen's views from handler messages. Every message first hides the
 * searching indicator, then msg.what picks a state: a new version ready to download (1), no new
 * version (2), downloading with progress (3), downloaded and ready to install (5), or no new
 * version with a request-time notice (6). Each state sets the title text and colour and the size
 * or progress line. It also rebinds the single check button to the matching listener, so the
 * button's action always follows the last message handled. Any other code only hides the
 * indicator.
 */
package com.ixsalia.version;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;

class UpgradeHandler extends Handler {
    final UpgradeAndEvaluate upgradeAndEvaluate;

    UpgradeHandler(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.upgradeAndEvaluate = upgradeAndEvaluate;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so every message, unknown codes included, ends the searching
        // state.
        upgradeAndEvaluate.llSearchNewVersion.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                // For a server version of 3.2, this renders the find-new-version label followed by
                // ":V3.2".
                upgradeAndEvaluate.tvNewVersionName.setText(upgradeAndEvaluate.getString(R.string.pos_find_new_version) + ":V" + upgradeAndEvaluate.sServerVersion);
                upgradeAndEvaluate.tvNewVersionName.setTextColor(upgradeAndEvaluate.getResources().getColor(R.color.red_text));
                upgradeAndEvaluate.tvNewVersionSize.setText("(" + upgradeAndEvaluate.getString(R.string.pos_size) + ":" + upgradeAndEvaluate.sApkFileSize + ")");
                upgradeAndEvaluate.tvNewVersionSize.setVisibility(View.VISIBLE);
                upgradeAndEvaluate.btnCheck.setVisibility(View.VISIBLE);
                // One button serves check, download, cancel and install, so its listener and label
                // are replaced together in each state.
                upgradeAndEvaluate.btnCheck.setOnClickListener(upgradeAndEvaluate.btnUpdate_Lsn);
                upgradeAndEvaluate.btnCheck.setText(upgradeAndEvaluate.getString(R.string.mainmenu_synchronize_download));
                upgradeAndEvaluate.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                // setPadding takes pixels, so 0x18 gives 24 pixels on the left and right and none
                // on top or bottom.
                upgradeAndEvaluate.ll_new_version.setPadding(0x18, 0, 0x18, 0);
                upgradeAndEvaluate.lvNewVersion.setVisibility(View.VISIBLE);
                // Fills the version list from the stored description and server version, as cases
                // 3 and 5 also do.
                upgradeAndEvaluate.getNewVersionListView(upgradeAndEvaluate.sUpgradeDesc, upgradeAndEvaluate.sServerVersion);
                break;
            case 2:
                upgradeAndEvaluate.tvNewVersionName.setText(upgradeAndEvaluate.getString(R.string.pos_upgrade_no_new_version));
                upgradeAndEvaluate.tvNewVersionName.setTextColor(upgradeAndEvaluate.getResources().getColor(R.color.black));
                upgradeAndEvaluate.btnCheck.setVisibility(View.VISIBLE);
                upgradeAndEvaluate.btnCheck.setOnClickListener(upgradeAndEvaluate.btn_check_Lsn);
                upgradeAndEvaluate.btnCheck.setText(R.string.pos_upgrade_check);
                upgradeAndEvaluate.lvNewVersion.setVisibility(View.GONE);
                upgradeAndEvaluate.tvNewVersionSize.setVisibility(View.GONE);
                Toast info = Toast.makeText(upgradeAndEvaluate.getBaseContext(), upgradeAndEvaluate.getString(R.string.pos_up_tp_date), 1000);
                info.show();
                break;
            case 3:
                upgradeAndEvaluate.tvNewVersionName.setText(upgradeAndEvaluate.getString(R.string.pos_find_new_version) + ":V" + upgradeAndEvaluate.sServerVersion);
                upgradeAndEvaluate.tvNewVersionName.setTextColor(upgradeAndEvaluate.getResources().getColor(R.color.red_text));
                // With progress at 45, this shows "(" plus the downloading label, then "45%)",
                // with no separator after the label.
                upgradeAndEvaluate.tvNewVersionSize.setText("(" + upgradeAndEvaluate.getString(R.string.pos_downloading) + upgradeAndEvaluate.progress + "%)");
                upgradeAndEvaluate.tvNewVersionSize.setVisibility(View.VISIBLE);
                upgradeAndEvaluate.btnCheck.setVisibility(View.VISIBLE);
                // While downloading, the button runs btnCancel_Lsn under the cancel label.
                upgradeAndEvaluate.btnCheck.setOnClickListener(upgradeAndEvaluate.btnCancel_Lsn);
                upgradeAndEvaluate.btnCheck.setText(upgradeAndEvaluate.getString(R.string.auth_cancelButton));
                upgradeAndEvaluate.lvNewVersion.setVisibility(View.VISIBLE);
                upgradeAndEvaluate.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                upgradeAndEvaluate.ll_new_version.setPadding(0x18, 0, 0x18, 0);
                upgradeAndEvaluate.getNewVersionListView(upgradeAndEvaluate.sUpgradeDesc, upgradeAndEvaluate.sServerVersion);
                break;
            case 5:
                upgradeAndEvaluate.tvNewVersionName.setText(upgradeAndEvaluate.getString(R.string.pos_find_new_version) + ":V" + upgradeAndEvaluate.sServerVersion);
                upgradeAndEvaluate.tvNewVersionName.setTextColor(upgradeAndEvaluate.getResources().getColor(R.color.red_text));
                upgradeAndEvaluate.tvNewVersionSize.setText("(" + upgradeAndEvaluate.getString(R.string.pos_downloaded) + ")");
                upgradeAndEvaluate.tvNewVersionSize.setVisibility(View.VISIBLE);
                upgradeAndEvaluate.btnCheck.setVisibility(View.VISIBLE);
                // Once downloaded, the button is rebound to btnInstall_Lsn and the size line only
                // says downloaded.
                upgradeAndEvaluate.btnCheck.setOnClickListener(upgradeAndEvaluate.btnInstall_Lsn);
                upgradeAndEvaluate.btnCheck.setText(upgradeAndEvaluate.getString(R.string.pos_upgrade_check_install));
                upgradeAndEvaluate.lvNewVersion.setVisibility(View.VISIBLE);
                upgradeAndEvaluate.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                upgradeAndEvaluate.ll_new_version.setPadding(0x18, 0, 0x18, 0);
                upgradeAndEvaluate.getNewVersionListView(upgradeAndEvaluate.sUpgradeDesc, upgradeAndEvaluate.sServerVersion);
                break;
            case 6:
                upgradeAndEvaluate.tvNewVersionName.setText(upgradeAndEvaluate.getString(R.string.pos_upgrade_no_new_version));
                upgradeAndEvaluate.tvNewVersionName.setTextColor(upgradeAndEvaluate.getResources().getColor(R.color.black));
                upgradeAndEvaluate.btnCheck.setVisibility(View.VISIBLE);
                upgradeAndEvaluate.btnCheck.setOnClickListener(upgradeAndEvaluate.btn_check_Lsn);
                upgradeAndEvaluate.btnCheck.setText(R.string.pos_upgrade_check);
                upgradeAndEvaluate.lvNewVersion.setVisibility(View.GONE);
                upgradeAndEvaluate.tvNewVersionSize.setVisibility(View.GONE);
                // Same layout as case 2, but the toast shows the request-time string instead of
                // the up-to-date string.
                Toast time = Toast.makeText(upgradeAndEvaluate.getBaseContext(), upgradeAndEvaluate.getString(R.string.pos_request_time), 1000);
                time.show();
                break;
        }
        // Hands the message on to the base Handler after the views are updated.
        super.handleMessage(msg);
    }
}
