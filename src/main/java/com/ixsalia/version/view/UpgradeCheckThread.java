/*
 * Runs the version check off the UI thread and reports through the activity's handlers. A null or
 * empty response sends status 2. "-1" loads any already downloaded package's version and
 * description, switches to the install style, then sends status 6. Any other response is decoded
 * with DesCipher and parsed as JSON. An unparsable body also sends status 2, and otherwise
 * bIsUpgradeNeeded selects the branch. The thread writes the activity's version, file and
 * description fields directly.
 */
package com.ixsalia.version.view;

import android.os.Message;

import app.crypto.DesCipher;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.AppPreferenceManager;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.UpgradeUtil;

import java.util.HashMap;

class UpgradeCheckThread extends Thread {
    @Override
    public void run() {
        HashMap<String, Object> data = new HashMap();
        String result = HttpRequestUtil.sendRequest(ServerUrls.url, this.activity, 11, null, null);
        if ((result != null) && (!"".equals(result))) {
            if ("-1".equals(result)) {
                Message msg;
                if (UpgradeUtil.isApkDownloaded(activity)) {
                    activity.sServerVersion = ("" + UpgradeUtil.getDownloadedVersion(this.activity));
                    activity.sUpgradeDesc = UpgradeUtil.getUpgradeDescription(this.activity, "" + UpgradeUtil.getDownloadedVersionCode(this.activity));
                    activity.installApkStyle();
                }
                // Status 6 is sent whether or not a downloaded package was found.
                msg = new Message();
                msg.what = 6;
                activity.showUpgradeStatusHandler.sendMessage(msg);
                return;
            }
            System.out.println("result=" + result);
            String json = DesCipher.decode(result);
            System.out.println("result=" + json);
            data = JsonUtil.parseToMap(json);
            if (data == null) {
                Message msg = new Message();
                msg.what = 2;
                activity.showUpgradeStatusHandler.sendMessage(msg);
                return;
            }
            // String.valueOf turns a missing key into "null", which matches neither branch, so no
            // message is sent and only the preference manager is closed.
            String bIsUpgradeNeeded = String.valueOf(data.get("bIsUpgradeNeeded"));
            AppPreferenceManager preferenceManager = new AppPreferenceManager(activity);
            activity.sServerVersion = String.valueOf(data.get("fVersion"));
            // This formatted version also names the download directory and is the key under which
            // version files are prepared, saved and verified.
            activity.sServerVersion = StringUtils.formatVersion(activity.sServerVersion);
            if ("TRUE".equals(bIsUpgradeNeeded)) {
                HashMap<String, Object> ClientSettingsInJson = JsonUtil.parseToMap(String.valueOf(data.get("sClientSettingsInJson")));
                String bIsAlertInPopUp = (String) ClientSettingsInJson.get("bIsAlertInPopUp");

                activity.sApkFileSize = String.valueOf(data.get("sApkFileSize"));
                activity.sApkFileName = UpgradeUtil.getApkFileName(data);
                activity.sApkDir = activity.sServerVersion;
                activity.sUpgradeDesc = ((String) data.get("sUpgradeDesc"));

                // Each of these three steps must succeed in turn. Any failure closes the
                // preferences and returns without a status message, leaving the screen as it was.
                if (!UpgradeUtil.prepareVersionDirectory(activity, activity.sServerVersion)) {
                    preferenceManager.close();
                    return;
                }
                if (!UpgradeUtil.saveVersionInfo(activity, activity.sServerVersion, json, "NO")) {
                    preferenceManager.close();
                    return;
                }
                if (!UpgradeUtil.verifyVersionFiles(activity, activity.sServerVersion)) {
                    preferenceManager.close();
                    return;
                }
                // Set only after the directory, version info and files have all been handled
                // successfully.
                preferenceManager.setUpgradeAvailable(true);

                Message msg = new Message();
                msg.obj = data;
                // The parsed map travels as obj with what left at 0, since isUpdateHandler decides
                // the next screen itself.
                activity.isUpdateHandler.sendMessage(msg);
            } else if ("FALSE".equals(bIsUpgradeNeeded)) {
                if (UpgradeUtil.isApkDownloaded(activity)) {
                    activity.installApkStyle();
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    activity.showUpgradeStatusHandler.sendMessage(msg);
                }
            }
            preferenceManager.close();
            return;
        }
        // Reached only when the response was null or empty.
        Message msg = new Message();
        msg.what = 2;
        activity.showUpgradeStatusHandler.sendMessage(msg);
    }

    UpgradeCheckThread(final LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    final LegacyUpgradeAndEvaluate activity;
}
