/*
 * Asks the server whether a new app version exists and posts the outcome to UpgradeManager
 * handlers. A plain "-1" reply, or a decoded reply with bIsUpgradeNeeded FALSE, leads, when the
 * feature is enabled, to a new-features preview sent to downloadHandler; a TRUE reply must pass
 * the popup, downloadable, verification and APK-exists checks before the update is marked ready
 * and its description goes to isUpdateHandler. Every failed check returns silently, and exceptions
 * are printed.
 */
package com.ixsalia.smartorder.login;

import android.os.Message;

import app.crypto.DesCipher;

import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.UpgradeUtil;
import com.ixsalia.vip.R;

import java.util.HashMap;

class UpdateCheckThread extends Thread {

    final UpgradeManager upgradeManager;

    UpdateCheckThread(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void run() {
        IxsaliaPreferenceManager prefMan = null;
        try {
            String serverRns = HttpRequestUtil.request(ApiUrls.url, upgradeManager.mContext, 11, null, null);
            // No reply or an empty one means there is nothing to show.
            if (serverRns == null || "".equals(serverRns)) {
                return;
            }

            // "-1" is compared as plain text, before any DES decoding.
            if ("-1".equals(serverRns)) {
                // 服务器返回-1时仅显示新功能信息预览
                if (UpgradeUtil.isFeatureEnabled(upgradeManager.mContext)) {
                    String sLocalVersionCode = "" + UpgradeUtil.getLocalVersionCode(upgradeManager.mContext);
                    String newFeatureDesc = UpgradeUtil.getNewFeatureDesc(upgradeManager.mContext, sLocalVersionCode);
                    // Without a description for the local version there is nothing to preview.
                    if (newFeatureDesc == null) {
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = "V" + StringUtils.formatVersion(sLocalVersionCode) + upgradeManager.mContext.getString(R.string.pos_upgrade_new_feature) + "\n" + newFeatureDesc;
                    upgradeManager.downloadHandler.sendMessage(msg);
                }
                return;
            }

            serverRns = DesCipher.decode(serverRns);
            HashMap<String, Object> map = JsonUtil.parseMap(serverRns);
            if (map == null) {
                return;
            }
            String result = String.valueOf(map.get("bIsUpgradeNeeded"));
            // Created only once the reply has parsed, so the finally block closes it only on the
            // paths that get this far.
            prefMan = new IxsaliaPreferenceManager(upgradeManager.mContext);
            upgradeManager.patchDir = String.valueOf(map.get("fVersion"));
            // patchDir is written before the checks below, all of which take this formatted
            // version.
            upgradeManager.patchDir = StringUtils.formatVersion(upgradeManager.patchDir);
            if ("TRUE".equals(result)) { // 如果为升级版本
                // 获取更新设置
                String strClientSetting = String.valueOf(map.get("sClientSettingsInJson"));
                HashMap<String, Object> mapClientSetting = JsonUtil.parseMap(strClientSetting);
                // 如果升级时带有弹出框
                if (!"TRUE".equals(mapClientSetting.get("bIsAlertInPopUp"))) {
                    return;
                }

                upgradeManager.sApkFileName = UpgradeUtil.getApkFileName(map);

                upgradeManager.sApkDir = upgradeManager.patchDir;

                String upgradeDesc = (String) map.get("sUpgradeDesc");
                if (!UpgradeUtil.checkDownloadable(upgradeManager.mContext, upgradeManager.patchDir)) {
                    return;
                }

                // 校验升级信息
                if (!UpgradeUtil.verifyUpgradeInfo(upgradeManager.mContext, upgradeManager.patchDir, serverRns,
                        "NO" )) {
                    return;
                }

                // 判断APK是否已经下载成功
                if (!UpgradeUtil.checkApkExists(upgradeManager.mContext, upgradeManager.patchDir)) {
                    return;
                }
                // Reached only after all three checks pass; the ready flag is saved before the
                // description is posted.
                prefMan.setUpdateReady(true);
                Message msg = new Message();
                msg.obj = upgradeDesc;
                upgradeManager.isUpdateHandler.sendMessage(msg);
            } else if ("FALSE".equals(result)) {
                if (UpgradeUtil.isFeatureEnabled(upgradeManager.mContext)) {
                    String sLocalVersionCode = "" + UpgradeUtil.getLocalVersionCode(upgradeManager.mContext);
                    String newFeatureDesc = UpgradeUtil.getNewFeatureDesc(upgradeManager.mContext, sLocalVersionCode);
                    if (newFeatureDesc == null) {
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = "V" + StringUtils.formatVersion(sLocalVersionCode) + upgradeManager.mContext.getString(R.string.pos_upgrade_new_feature) + "\n" + newFeatureDesc;
                    upgradeManager.downloadHandler.sendMessage(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // prefMan stays null on returns that happen before it is built, hence the null check.
            if (prefMan != null) {
                prefMan.close();
            }
        }
    }
}
