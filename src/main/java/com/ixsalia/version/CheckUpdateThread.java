/*
 * Runs on a background thread and asks the server whether a newer build exists for this shop, app
 * version and channel, then routes the reply. A newer version flagged for a popup becomes an
 * UpdateTask posted to the checker's handler. An explicit "no upgrade" answer shows an up-to-date
 * toast on the UI thread. Every other outcome falls back to showNoUpdateNotice in the finally
 * block, which offers an already downloaded package; this includes exceptions, unusable replies
 * and versions that are not newer. When a dialog or toast was scheduled, the finish callback is
 * posted instead, unless preferences say to skip it.
 */
package com.ixsalia.version;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.UpgradeUtil;

import java.util.HashMap;

import org.json.JSONObject;

class CheckUpdateThread extends Thread {
    final UpdateChecker updateChecker;

    CheckUpdateThread(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void run() {
        // Stays true on every path that schedules nothing, so the finally block offers a
        // downloaded package in its place.
        boolean needShowNoUpdateNotice = true;
        try{
            String strShopID = RootApplication.getIxsaliaPreferenceManager().getShopId();
            // A shop id of "-1" sends no request, but the finally block still runs and calls
            // showNoUpdateNotice.
            if ("-1".equals(strShopID)) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("shopid", strShopID);
            int versionCode = updateChecker.mActivity.getPackageManager().getPackageInfo(updateChecker.mActivity.getPackageName(), 0).versionCode;
            params.put("version", versionCode+"");
            params.put("channelid", LQKVersion.getAppSecret());

            String ret = HttpRequestUtil.post(updateChecker.serverUrl, updateChecker.mActivity, params);
            // Null, empty and "-1" replies all count as no answer and leave the flag true.
            if (ret != null && !"".equals(ret) && !"-1".equals(ret)) {
                JSONObject object = new JSONObject(ret);
                boolean isUpdateNeeded = object.optBoolean("bIsUpgradeNeeded");
                RootApplication.getIxsaliaPreferenceManager().setUpgradeNeeded(isUpdateNeeded);
                if (isUpdateNeeded) {
                    JSONObject info = object.optJSONObject("info");
                    if (UpgradeUtil.isNewerVersion(info.optInt("nVersion"))) {
                        Object clientSettings = info.opt("sClientSettingsInJson");
                        // The settings may arrive as a nested object or as JSON text; the text
                        // form is parsed here, and unparsable text throws into the catch block.
                        JSONObject jsClientSettings = (clientSettings instanceof JSONObject)? ((JSONObject) clientSettings): new JSONObject(String.valueOf(clientSettings));
                        if (jsClientSettings.optBoolean("bIsAlertInPopUp")) {
                            needShowNoUpdateNotice = false;
                            String version = info.optString("sVersionName");
                            String url = object.optString("downloadUrl");
                            String message = info.optString("sUpgradeDesc");

                            // 将UpdateTask放进Message队列，其将在handler线程里被执行
                            updateChecker.postToHandler(updateChecker.new UpdateTask(version, message, url));
                        }
                    }
                } else {
                    needShowNoUpdateNotice = false;
                    // 在UI线程里显示一条Toast消息
                    updateChecker.mActivity.runOnUiThread(new UpToDateToastRunnable(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (needShowNoUpdateNotice) {
                updateChecker.showNoUpdateNotice();
            } else if (updateChecker.finishCallback != null && !RootApplication.getIxsaliaPreferenceManager().shouldSkipFinishCallback()) {
                updateChecker.postToHandler(updateChecker.finishCallback);
            }
        }
    }
}
