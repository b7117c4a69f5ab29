package com.ixsalia.tableorder.milestone;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.database.DatabaseHelper;

import com.ixsalia.common.crash.model.CrashApplication;
import com.ixsalia.tableorder.R;

import java.io.File;

/**
 * The launcher screen: shows the splash, upgrades the local data after an app update on a worker
 * thread (StartupTask), then StartScreenHandler hands on to the intro or the login screen.
 */
public class StartScreen extends Activity {
    int SPLASH_DISPLAY_LENGHT = 2000;
    long nStartTime;
    Context cGlobalContext;
    boolean isUpgrade;
    Handler hUiHandler;
    private SharedPreferences startPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashApplication.launcherActivity = getClass();
        setContentView(R.layout.start_screen);
        nStartTime = System.currentTimeMillis();
        cGlobalContext = getApplicationContext();
        hUiHandler = new StartScreenHandler(this);
        startPreferences = getSharedPreferences("start_screen", MODE_PRIVATE);
        int lastVersion = startPreferences.getInt("version_code", -1);
        isUpgrade = lastVersion != -1 && lastVersion != getInstalledVersionCode();
        new Thread(new StartupTask(this)).start();
    }

    private int getInstalledVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    boolean getCallInconfigure() {
        return startPreferences.getBoolean("call_in_notice", false);
    }

    boolean getCallOutConfig() {
        return startPreferences.getBoolean("call_out_notice", false);
    }

    /** After an app update, reopens the local database and reports the outcome to the splash. */
    void upgradeToNewDatabase() {
        if (isUpgrade) {
            sendToUi("upgrading_database");
            try {
                DatabaseHelper.getInstance(this).getWritableDatabase();
                DatabaseHelper.getInstance(this).close();
                sendToUi("upgraded_database_success");
            } catch (RuntimeException e) {
                sendToUi("upgraded_database_failed");
            }
        }
        startPreferences.edit().putInt("version_code", getInstalledVersionCode()).apply();
    }

    /** Deletes the crash reports that an earlier version left behind. */
    void deleteOldLocalDataAndFiles() {
        if (!isUpgrade) {
            return;
        }
        File[] files = getFilesDir().listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".log"));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** No USB device property file ships with this build, so there is nothing to copy. */
    void copyUsbDevicePropertyFileIfHigerVersion() {
    }

    private void sendToUi(String what) {
        Message m = new Message();
        m.obj = what;
        hUiHandler.sendMessage(m);
    }
}
