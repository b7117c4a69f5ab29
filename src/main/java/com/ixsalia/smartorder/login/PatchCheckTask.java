/*
 * Background patch check: run sends the shop id, app version name, current patch number and
 * channel id to the patch endpoint, and when the JSON reply flags an upgrade it starts the
 * download service with the reply's file name, directory and version as extras. Only a missing
 * package name is caught; other exceptions leave run.
 */
package com.ixsalia.smartorder.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.version.PatchVersion;
import com.ixsalia.vip.R;

import java.util.HashMap;

class PatchCheckTask implements Runnable {
    final UpgradeManager upgradeManager;

    PatchCheckTask(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void run() {
        try {
            final HashMap<String, String> params = new HashMap<>();
            params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
            // versionName comes from this app's own package info, which is where the
            // NameNotFoundException handled below can arise.
            params.put("version", upgradeManager.mContext.getPackageManager().getPackageInfo(upgradeManager.mContext.getPackageName(), 0).versionName);
            params.put("patchNo", PatchVersion.getPatchNo());
            params.put("channelid", upgradeManager.mContext.getString(R.string.r_channelID));

            String patchResult = HttpRequestUtil.request(ApiUrls.patchUrl, upgradeManager.mContext, params);
            Log.e("patch", ApiUrls.patchUrl);
            Log.e("patch", String.valueOf(patchResult));
            if (!TextUtils.isEmpty(patchResult)) {
                HashMap<String, Object> map = JsonUtil.parseMap(patchResult);
                // Only the exact string TRUE triggers the download; any other value leaves run
                // without action.
                if (map.containsKey("bIsUpgradeNeeded") && "TRUE".equals(String.valueOf(map.get("bIsUpgradeNeeded")))) {
                    // Missing keys become "null" strings and are passed on unchanged.
                    String patchFileName = String.valueOf(map.get("name"));
                    String patchFileDir = String.valueOf(map.get("path"));
                    String patchVersion = String.valueOf(map.get("version"));
                    final Intent intent = new Intent("com.ixsalia.network.service.DownloadPatchService");
                    // Android rejects implicit service intents, so the package pins the action to
                    // this app.
                    intent.setPackage(upgradeManager.mContext.getPackageName());
                    intent.putExtra("sFileName", patchFileName);
                    intent.putExtra("sVersion", patchVersion);
                    intent.putExtra("sFileDir", patchFileDir);
                    intent.putExtra("bCloseService", false);
                    upgradeManager.mContext.startService(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
