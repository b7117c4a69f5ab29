/*
 * Keeps the single AppInfo shared by the logging code and fills it from the package manager and
 * from setters. getAppInfo hands out that same object, so values set later show up in lines
 * formatted after the change.
 */
package com.alibaba.tcms.logupload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.tcms.network.CommuType;

public class AppInfoManager {
    private static AppInfoManager instance = new AppInfoManager();
    private AppInfo appInfo = new AppInfo();

    private AppInfoManager() {
    }

    public static AppInfoManager getInstance() {
        return instance;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * packageName is always set; appVersion changes only when the package lookup succeeds, and
     * otherwise keeps its previous value.
     */
    public void fillPackageInfo(Context context) {
        appInfo.packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(appInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        if (packageInfo != null) {
            appInfo.appVersion = packageInfo.versionName;
        }
    }

    public void setUserId(String userId) {
        appInfo.userId = userId;
    }

    /**
     * type must be non-null, as its getType value is read directly.
     */
    public void setDeviceType(CommuType type) {
        appInfo.deviceType = type.getType();
    }

    public void setAppKey(String appkey) {
        appInfo.appKey = appkey;
    }
}
