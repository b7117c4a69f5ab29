package com.ixsalia.network.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixsalia.util.UpgradeUtil;

import java.io.File;

/**
 * Listens for packages being added, replaced or removed (registered by the login screen). When
 * this app itself has been replaced by the downloaded upgrade, the installed APK file is deleted
 * so it is not offered again.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (!context.getPackageName().equals(packageName)) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            File apk = new File(UpgradeUtil.getApkPath());
            File[] files = apk.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            if (apk.exists()) {
                apk.delete();
            }
        }
    }
}
