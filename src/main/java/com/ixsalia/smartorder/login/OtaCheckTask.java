/*
 * Background update check keyed on system properties: run sends shop, login and device values to
 * the OTA endpoint, and when the JSON reply flags an upgrade it stores the reply's fields on the
 * UpgradeManager, saves the info text in preferences and posts message 1 to the manager's
 * patchHandler. Any exception is printed and ends the check without a message.
 */
package com.ixsalia.smartorder.login;

import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.SystemPropertyReader;

import java.util.HashMap;

class OtaCheckTask implements Runnable {
    final UpgradeManager upgradeManager;

    OtaCheckTask(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void run() {
        try {
            final HashMap<String, String> params = new HashMap<>();
            params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
            // Missing system properties fall back to "0", as does the fixed machine id.
            params.put("version", SystemPropertyReader.get("ro.sw.version", "0"));
            params.put("machineid", "0");
            params.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
            params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            params.put("brandid", SystemPropertyReader.get("ro.lqk.brand", "0"));

            String otaResult = HttpRequestUtil.request(ApiUrls.otaUrl, upgradeManager.mContext, params);
            System.out.print("otaResult:" + otaResult);
            if (!TextUtils.isEmpty(otaResult)) {
                HashMap<String, Object> map = JsonUtil.parseMap(otaResult);
                // Only the exact string TRUE counts; a missing key or any other value skips the
                // update.
                if (map.containsKey("bIsUpgradeNeeded") && "TRUE".equals(String.valueOf(map.get("bIsUpgradeNeeded")))) {
                    // Missing keys turn into the text "null" through String.valueOf.
                    upgradeManager.patchFileName = String.valueOf(map.get("name"));
                    upgradeManager.otaFileName = String.valueOf(map.get("path"));
                    upgradeManager.otaDir = String.valueOf(map.get("version"));
                    String updateInfo = String.valueOf(map.get("info"));
                    RootApplication.getIxsaliaPreferenceManager().setUpdateInfo(updateInfo);
                    Message msg = new Message();
                    msg.what = 1;
                    // what 1 is the one code UpgradeWarningHandler acts on.
                    upgradeManager.patchHandler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
