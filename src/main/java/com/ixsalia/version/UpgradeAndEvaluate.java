package com.ixsalia.version;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.UpgradeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade screen of the standard edition (opened by UpgradeActivity): it checks the server for
 * a newer version on opening (VersionCheckThread) and shows the result through UpgradeHandler: no
 * new version, or the new version with its size, its changes and a download button, then the
 * download's progress and the install button.
 */
public class UpgradeAndEvaluate extends ActivityRoot {
    String sServerVersion = "";
    String sUpgradeDesc = "";
    String sApkFileSize = "";
    String sApkFileName = "";
    String sApkDir = "";
    int progress;

    View llSearchNewVersion;
    TextView tvNewVersionName, tvNewVersionSize;
    Button btnCheck;
    LinearLayout ll_new_version;
    ListView lvNewVersion;

    final Handler showUpgradeStatusHandler = new UpgradeHandler(this);
    final Handler isUpdateHandler = new UpdateCheckHandler(this);
    final View.OnClickListener btn_check_Lsn = new CheckUpdateClickListener(this);
    final View.OnClickListener btnInstall_Lsn = new InstallClickListener(this);
    final View.OnClickListener btnUpdate_Lsn = v -> {
        UpgradeUtil.startUpgrade(this);
        showUpgradeStatusHandler.sendEmptyMessage(3);
    };
    final View.OnClickListener btnCancel_Lsn = v -> {
        stopService(new Intent().setClassName(this, "com.ixsalia.network.service.DownloadApkService"));
        showUpgradeStatusHandler.sendEmptyMessage(1);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_upgrade_and_evaluate);
        llSearchNewVersion = findViewById(R.id.llSearchNewVersion);
        tvNewVersionName = findViewById(R.id.tvNewVersionName);
        tvNewVersionSize = findViewById(R.id.tvNewVersionSize);
        btnCheck = findViewById(R.id.btnCheck);
        ll_new_version = findViewById(R.id.ll_new_version);
        lvNewVersion = findViewById(R.id.lvNewVersion);
        ((TextView) findViewById(R.id.tvCurrentVersion)).setText("V" + UpgradeUtil.getLocalVersion(this));
        findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(this));
        checkForUpdate();
    }

    void checkForUpdate() {
        llSearchNewVersion.setVisibility(View.VISIBLE);
        btnCheck.setVisibility(View.GONE);
        new VersionCheckThread(this).start();
    }

    void upgradeApkStyle() {
        showUpgradeStatusHandler.sendEmptyMessage(1);
    }

    void installApkStyle() {
        showUpgradeStatusHandler.sendEmptyMessage(5);
    }

    /** The changes of the new version, one a line. */
    void getNewVersionListView(String upgradeDesc, String version) {
        List<String> lines = new ArrayList<>();
        if (upgradeDesc != null) {
            for (String line : upgradeDesc.split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        }
        lvNewVersion.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
