/*
 * Asks the server, on its own thread, whether an upgrade exists, and records the answer in the
 * activity's fields for the handlers to use. The raw reply goes through DesCipher.decode and then
 * JsonUtil.toMap. The resulting map fills sServerVersion, sApkFileSize, sApkFileName, sApkDir and
 * sUpgradeDesc on the activity. When an upgrade is needed and every check passes, the map goes to
 * isUpdateHandler, which reads sServerVersion, so the fields must be set before that message is
 * sent. Other outcomes post a status code to showUpgradeStatusHandler or, where a local APK
 * exists, switch the activity to installApkStyle.
 */
package com.ixsalia.version;

import android.os.Message;

import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.UpgradeUtil;
import app.crypto.DesCipher;

import java.util.HashMap;

class VersionCheckThread extends Thread {
    final UpgradeAndEvaluate activity;

    VersionCheckThread(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.activity = upgradeAndEvaluate;
    }

    @Override
    public void run() {
        // Replaced by the parsed reply further down; the early-return paths never read this empty
        // map.
        HashMap hashMap = new HashMap();
        // Starts empty so the check below can reject an empty reply by comparing against it.
        String decodedReply = "";
        String request = HttpRequestUtil.request(ServerUrls.url, this.activity, 11, null, null);
        Message message;
        if (request != null && !decodedReply.equals(request)) {
            // A reply of "-1" is handled before any decoding. If an APK is already stored locally,
            // the version fields are filled from that APK and its install view is shown. Status 6
            // is then sent in either case.
            if ("-1".equals(request)) {
                if (UpgradeUtil.hasLocalApk(this.activity)) {
                    UpgradeAndEvaluate upgradeAndEvaluate = this.activity;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(decodedReply);
                    // decodedReply is still "" here, so this only turns the local version into a String.
                    stringBuilder.append(UpgradeUtil.getLocalVersion(this.activity));
                    upgradeAndEvaluate.sServerVersion = stringBuilder.toString();
                    upgradeAndEvaluate = this.activity;
                    // The description is built from the local version code as a decimal string, so
                    // code 42 is passed as "42".
                    upgradeAndEvaluate.sUpgradeDesc = UpgradeUtil.buildUpgradeDesc(upgradeAndEvaluate, "" + UpgradeUtil.getLocalVersionCode(this.activity));
                    this.activity.installApkStyle();
                }
                message = new Message();
                message.what = 6;
                this.activity.showUpgradeStatusHandler.sendMessage(message);
                return;
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("result");
            stringBuilder2.append("=");
            stringBuilder2.append(request);
            System.out.println(stringBuilder2.toString());
            // decodedReply now holds the decoded text, which is later passed to isUpgradeConfirmed.
            decodedReply = DesCipher.decode(request);
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("result");
            stringBuilder3.append("=");
            stringBuilder3.append(decodedReply);
            System.out.println(stringBuilder3.toString());
            hashMap = JsonUtil.toMap(decodedReply);
            // If parsing yields null, status 2 is sent before any activity field has been changed.
            if (hashMap == null) {
                message = new Message();
                message.what = 2;
                this.activity.showUpgradeStatusHandler.sendMessage(message);
                return;
            }
            // String.valueOf turns a missing key into "null". That matches neither branch and ends
            // in what 2.
            String upgradeNeeded = String.valueOf(hashMap.get("bIsUpgradeNeeded"));
            // Opened before branching, though only the TRUE branch writes to it, through
            // setUpdateAvailable.
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this.activity);
            this.activity.sServerVersion = String.valueOf(hashMap.get("fVersion"));
            UpgradeAndEvaluate upgradeAndEvaluate2 = this.activity;
            // Normalized before branching, because isVersionValid, isUpgradeConfirmed and
            // isDownloadAllowed each take sServerVersion, and sApkDir copies it.
            upgradeAndEvaluate2.sServerVersion = StringUtils.normalizeVersion(upgradeAndEvaluate2.sServerVersion);
            // The match is case-sensitive: only the exact strings TRUE and FALSE pick a branch, so
            // "true" falls to the final else and sends status 2.
            if ("TRUE".equals(upgradeNeeded)) {
                String alertInPopUp = (String) JsonUtil.toMap(String.valueOf(hashMap.get("sClientSettingsInJson"))).get("bIsAlertInPopUp");
                this.activity.sApkFileSize = String.valueOf(hashMap.get("sApkFileSize"));
                this.activity.sApkFileName = UpgradeUtil.getApkFileName(hashMap);
                this.activity.sApkDir = this.activity.sServerVersion;
                this.activity.sUpgradeDesc = (String) hashMap.get("sUpgradeDesc");
                upgradeAndEvaluate2 = this.activity;
                // A failure of any of these three checks ends in what 2.
                if (!UpgradeUtil.isVersionValid(upgradeAndEvaluate2, upgradeAndEvaluate2.sServerVersion)) {
                    this.activity.showUpgradeStatusHandler.sendEmptyMessage(2);
                    return;
                }
                upgradeAndEvaluate2 = this.activity;
                if (!UpgradeUtil.isUpgradeConfirmed(upgradeAndEvaluate2, upgradeAndEvaluate2.sServerVersion, decodedReply, "NO")) {
                    this.activity.showUpgradeStatusHandler.sendEmptyMessage(2);
                    return;
                }
                upgradeAndEvaluate2 = this.activity;
                if (!UpgradeUtil.isDownloadAllowed(upgradeAndEvaluate2, upgradeAndEvaluate2.sServerVersion)) {
                    this.activity.showUpgradeStatusHandler.sendEmptyMessage(2);
                    return;
                }
                // The update flag is stored only after all three checks pass. The map is then sent
                // with what left at its default of 0.
                ixsaliaPreferenceManager.setUpdateAvailable(true);
                message = new Message();
                message.obj = hashMap;
                this.activity.isUpdateHandler.sendMessage(message);
            } else if ("FALSE".equals(upgradeNeeded)) {
                // When no upgrade is needed, an APK already on the device still gets the install
                // view; otherwise status 2 is sent.
                if (UpgradeUtil.hasLocalApk(this.activity)) {
                    this.activity.installApkStyle();
                } else {
                    message = new Message();
                    message.what = 2;
                    this.activity.showUpgradeStatusHandler.sendMessage(message);
                }
            } else {
                this.activity.showUpgradeStatusHandler.sendEmptyMessage(2);
            }
            // Reached by the TRUE branch once isUpdateHandler has its message, and by the FALSE
            // and fallback branches.
            ixsaliaPreferenceManager.close();
            return;
        }
        // Reached only when the request returned null or an empty string.
        message = new Message();
        message.what = 2;
        this.activity.showUpgradeStatusHandler.sendMessage(message);
    }
}
