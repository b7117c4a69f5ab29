/*
 * Drives the upgrade panel of the legacy upgrade-and-evaluate screen from status messages. Each
 * what code rewrites the version label, the size line, the text and click listener of the single
 * action button, and whether the feature list shows. Codes 1, 3 and 5 show the server version and
 * refill the list; they differ in the size text and in the listener the button gets. Codes 2 and 6
 * fall back to a check button plus a toast.
 */
package com.ixsalia.version.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;

class LegacyUpgradeMessageHandler extends Handler {
    final LegacyUpgradeAndEvaluate activity;

    LegacyUpgradeMessageHandler(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden before the switch, so the searching row disappears whatever result arrives,
        // including codes with no case below.
        activity.llSearchNewVersion.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                // 发现新的版本 未曾下载
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));

                // The size is concatenated unformatted, so an sApkFileSize of "12.3MB" reads
                // "(<size label>:12.3MB)".
                activity.tvNewVersionSize.setText("(" + activity.getString(R.string.pos_size) + ":" + activity.sApkFileSize + ")");// 大小
                activity.tvNewVersionSize.setVisibility(View.VISIBLE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                // Every case replaces the listener on the shared button, so its action always
                // matches the latest status message.
                activity.btnCheck.setOnClickListener(activity.btnUpdate_Lsn);// 管理 下载
                activity.btnCheck.setText(activity.getString(R.string.mainmenu_synchronize_download));
                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                // Padding is set again after setBackgroundResource because setting a background
                // drawable can replace the view's padding with the drawable's own.
                activity.ll_new_version.setPadding(24, 0, 24, 0);

                activity.lvNewVersion.setVisibility(View.VISIBLE);
                // The list is made visible before the activity refills it from the upgrade
                // description and the server version.
                activity.getNewVersionListView(activity.sUpgradeDesc, activity.sServerVersion);
                break;
            case 2:
                // 当前是最新的版本，无需升级
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_upgrade_no_new_version));
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.black));
                activity.tvNewVersionSize.setVisibility(View.GONE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btn_check_Lsn);// 管理 检测 升级、
                activity.btnCheck.setText(R.string.pos_upgrade_check);

                activity.lvNewVersion.setVisibility(View.GONE);

                Toast.makeText(activity.getBaseContext(),
                        activity.getString(R.string.pos_up_tp_date),
                        Toast.LENGTH_SHORT).show();

                break;
            case 3:
                // 正在下载最新安装包 进度条.
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);// 发现升级版本
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                // Progress is read from the activity when the message is handled, so 42 shows
                // "(<downloading label>42%)". Each change needs another code 3 message to refresh.
                activity.tvNewVersionSize.setText("(" + activity.getString(R.string.pos_downloading) + activity.progress + "%)");
                activity.tvNewVersionSize.setVisibility(View.VISIBLE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                // While downloading, the same button is wired to the cancel listener instead.
                activity.btnCheck.setOnClickListener(activity.btnCancel_Lsn);// 管理 取消
                activity.btnCheck.setText(activity.getString(R.string.auth_cancelButton));

                activity.lvNewVersion.setVisibility(View.VISIBLE);
                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                activity.ll_new_version.setPadding(24, 0, 24, 0);
                activity.getNewVersionListView(activity.sUpgradeDesc, activity.sServerVersion);
                break;

            case 5:
                // 安装包已经下载完成，点击安装
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);//最新版本已经下载
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                activity.tvNewVersionSize.setText("(" + activity.getString(R.string.pos_downloaded) + ")");
                activity.tvNewVersionSize.setVisibility(View.VISIBLE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btnInstall_Lsn);
                activity.btnCheck.setText(activity.getString(R.string.pos_upgrade_check_install));

                activity.lvNewVersion.setVisibility(View.VISIBLE);
                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                activity.ll_new_version.setPadding(24, 0, 24, 0);
                activity.getNewVersionListView(activity.sUpgradeDesc, activity.sServerVersion);
                break;

            case 6:
                // 无法连接服务器
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_upgrade_no_new_version));
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.black));
                activity.tvNewVersionSize.setVisibility(View.GONE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btn_check_Lsn);
                activity.btnCheck.setText(R.string.pos_upgrade_check);

                activity.lvNewVersion.setVisibility(View.GONE);

                Toast.makeText(activity.getBaseContext(),
                        activity.getString(R.string.pos_request_time),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        super.handleMessage(msg);
    }
}
