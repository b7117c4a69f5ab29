package com.ixsalia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 应用升级：下载目录、本地与服务器版本、安装
 * <p>
 * Files live under the app's files directory: upgrade/ holds the downloaded APK (upgrade.apk,
 * or v&lt;version&gt;.apk for a given version) and upgrade/ota/ the system update package
 * (update.zip). What the server said about each version is kept in the SharedPreferences
 * "upgrade".
 */
public class UpgradeUtil {

    private static final String PREFS = "upgrade";

    /**
     * Free space a download needs, in bytes.
     */
    private static final long MIN_FREE_SPACE = 100L * 1024 * 1024;

    private static final String DOWNLOAD_SERVICE = "com.ixsalia.network.service.DownloadApkService";

    private UpgradeUtil() {
    }

    private static Context app() {
        return RootApplication.getApplication();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------ files

    /**
     * 升级文件目录，以 / 结尾
     */
    public static String getApkPath() {
        File dir = new File(app().getFilesDir(), "upgrade");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 系统更新包目录，以 / 结尾
     */
    public static String getUpdateDir() {
        File dir = new File(getApkPath(), "ota");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getUpgradeFilePath() {
        return getApkPath() + "upgrade.apk";
    }

    private static File versionApk(String version) {
        return new File(getApkPath(), "v" + version + ".apk");
    }

    public static boolean isUpgradeDownloaded() {
        return new File(getUpgradeFilePath()).isFile();
    }

    public static boolean isApkDownloaded(Context context) {
        return isUpgradeDownloaded();
    }

    public static boolean hasLocalApk(Context context) {
        return isUpgradeDownloaded();
    }

    public static boolean isApkDownloaded(Context context, String version) {
        return versionApk(version).isFile();
    }

    public static boolean checkApkExists(Context context, String version) {
        return isApkDownloaded(context, version);
    }

    public static boolean verifyVersionFiles(Context context, String version) {
        return isApkDownloaded(context, version);
    }

    public static boolean needsDownload(Context context, String version) {
        return !isApkDownloaded(context, version);
    }

    /**
     * 系统更新包已下载
     */
    public static boolean isOtaPackageReady() {
        return new File(getUpdateDir() + "update.zip").isFile();
    }

    /**
     * 目录所在分区的可用空间（字节）
     */
    public static double getAvailableSpace(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return 0d;
        }
        return new StatFs(file.getAbsolutePath()).getAvailableBytes();
    }

    /**
     * 有网络且空间足够时可以下载
     */
    public static boolean checkDownloadable(Context context, String version) {
        return NetworkUtils.isNetworkAvailable(context) && getAvailableSpace(getApkPath()) >= MIN_FREE_SPACE;
    }

    public static boolean isDownloadAllowed(Context context, String version) {
        return !TextUtils.isEmpty(version) && checkDownloadable(context, version);
    }

    public static boolean prepareVersionDirectory(Context context, String version) {
        File dir = new File(getApkPath());
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 文件名取服务器返回的 sApkFileName
     */
    public static String getApkFileName(Map<String, Object> data) {
        Object name = data == null ? null : data.get("sApkFileName");
        return name == null ? "" : String.valueOf(name);
    }

    // ------------------------------------------------------------------ versions

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getLocalVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getVersionCode(Context context) {
        return getLocalVersionCode(context);
    }

    public static int getVersionCode() {
        return getLocalVersionCode(app());
    }

    public static String getLocalVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isNewerVersion(int versionCode) {
        return versionCode > getVersionCode();
    }

    /**
     * 服务器版本号（点分）是否比本机的版本名新
     */
    public static boolean isNewerThanLocal(Context context, String version) {
        return compareVersions(version, getLocalVersion(context)) > 0;
    }

    public static boolean isVersionValid(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        for (String part : version.split("\\.")) {
            if (part.isEmpty() || !TextUtils.isDigitsOnly(part)) {
                return false;
            }
        }
        return true;
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? StringUtils.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? StringUtils.parseInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 保存服务器返回的版本信息；confirmed 为 "YES" 表示用户已确认升级
     */
    public static boolean saveVersionInfo(Context context, String version, Object info, String confirmed) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return prefs(context).edit()
                .putString("latestVersion", version)
                .putString("info_" + version, info == null ? "" : info.toString())
                .putString("confirmed_" + version, confirmed)
                .commit();
    }

    public static boolean verifyUpgradeInfo(Context context, String version, String info, String confirmed) {
        return saveVersionInfo(context, version, info, confirmed);
    }

    /**
     * The upgrade screen's name for saveVersionInfo (its copies in version/view/UpgradeCheckThread
     * and smartorder/login/UpdateCheckThread save the server's answer at the same step).
     */
    public static boolean isUpgradeConfirmed(Context context, String version, String info, String confirmed) {
        return saveVersionInfo(context, version, info, confirmed);
    }

    /**
     * 最近保存的服务器版本（纯数字的版本码），没有时为本机版本码
     */
    public static int getLatestVersionCode(Context context) {
        String version = prefs(context).getString("latestVersion", null);
        if (version == null) {
            return getLocalVersionCode(context);
        }
        return StringUtils.parseInt(version.replace(".", ""));
    }

    public static String getDownloadedVersion(Context context) {
        return prefs(context).getString("latestVersion", "");
    }

    public static int getDownloadedVersionCode(Context context) {
        return getLatestVersionCode(context);
    }

    public static String getDownloadedVersionName() {
        return StringUtils.formatVersion(getDownloadedVersion(app()));
    }

    /**
     * 版本说明：保存的版本信息中的 sUpgradeDesc，没有时为信息原文
     */
    public static String getUpgradeDescription(Context context, String version) {
        String info = prefs(context).getString("info_" + version, "");
        Map<String, Object> map = JsonUtil.parseMap(info);
        if (map != null && map.get("sUpgradeDesc") != null) {
            return String.valueOf(map.get("sUpgradeDesc"));
        }
        return info;
    }

    public static String getNewFeatureDesc(Context context, String version) {
        return getUpgradeDescription(context, version);
    }

    public static String getChangelog(Context context, String version) {
        return getUpgradeDescription(context, version);
    }

    public static String buildUpgradeDesc(Context context, String version) {
        return getUpgradeDescription(context, version);
    }

    /**
     * 升级后的新功能说明只提示一次：本机版本第一次调用时为 true
     */
    public static boolean isFeatureEnabled(Context context) {
        String key = "featureShown_" + getLocalVersionCode(context);
        SharedPreferences sp = prefs(context);
        if (sp.getBoolean(key, false)) {
            return false;
        }
        sp.edit().putBoolean(key, true).apply();
        return true;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    // ------------------------------------------------------------------ services and install

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动 APK 下载服务
     */
    public static void startUpgrade(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, DOWNLOAD_SERVICE);
        intent.putExtra("path", getUpgradeFilePath());
        context.startService(intent);
    }

    public static void startUpgrade(Context context, Handler handler) {
        startUpgrade(context);
    }

    /**
     * 打开系统安装界面安装已下载的 APK
     */
    public static void installApk(Activity activity) {
        File apk = new File(getUpgradeFilePath());
        if (!apk.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void installUpgrade(Activity activity) {
        installApk(activity);
    }

    /**
     * 安装完成后删除安装包
     */
    public static void onInstallSuccess(Context context) {
        new File(getUpgradeFilePath()).delete();
    }

    /**
     * 打开系统更新设置
     */
    public static void openUpdatePage(Context context) {
        Intent intent = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
