package com.ixsalia.common.init;

import android.content.Context;
import android.content.Intent;
import android.os.StatFs;

import app.database.DatabaseHelper;
import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.crash.model.CrashApplication;
import com.ixsalia.mealorder.ExtendedMealOrderActivity;
import com.ixsalia.smartorder.entrance.EntranceActivity;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.io.File;

/**
 * Brings the app's in-memory state in line with the local database: after login, a data sync, a
 * settings upload or a backup restore. The reload runs on a StartupTask thread.
 */
public class AppInitializer {

    private static Context sContext;

    /**
     * Keeps the application context and reloads the settings, the wallet account and the cached
     * sync data on a background thread.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        new StartupTask().start();
    }

    /** Same as {@link #initialize(Context)}; called after a table upload succeeded. */
    public static void init(Context context) {
        initialize(context);
    }

    /** Same as {@link #initialize(Context)}; called when the login data sync has finished. */
    public static void initAfterSync(Context context) {
        initialize(context);
    }

    /**
     * Called by the data-sync screen once all tables are downloaded; the open screens (the
     * table-order screen's grid, types and pay types) reload what the sync brought.
     */
    public static void afterSync(Context context) {
        initialize(context);
        context.sendBroadcast(new Intent("pos_activity_change_data_all"));
    }

    /** Reloads the shop settings from the database; StartupTask calls it on its own thread. */
    static void initialize() {
        PosSettings.getInstance().initSettings();
    }

    /**
     * A restored backup replaced the database file, so the open handle is dropped before the
     * state is reloaded from the new file.
     */
    public static void onRestoreComplete() {
        DatabaseHelper.closeInstance();
        initialize(getContext());
    }

    /** Deletes the internal and external cache directories of the app. */
    public static void clearCache() {
        CacheCleaner.clearCache(getContext());
    }

    /**
     * Free space in KB on the storage that holds path; 0 when the path cannot be read.
     */
    public static double getFreeSpace(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return 0;
            }
            StatFs statFs = new StatFs(file.getPath());
            return statFs.getAvailableBytes() / 1024.0;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The screen the app opens after login for the chosen business mode: the mode the entrance
     * screen picked in this run, else the stored order mode (1 table order, 2 meal order), else the
     * entrance screen that lets the user choose.
     */
    public static Class<?> getMainActivityClass(Context context) {
        if (CrashApplication.launchActivityClass != null) {
            return CrashApplication.launchActivityClass;
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        int mode = preferences.getLastOpenMode();
        preferences.close();
        switch (mode) {
            case 1:
                return ExtendedTableOrderActivity.class;
            case 2:
                return ExtendedMealOrderActivity.class;
            default:
                return EntranceActivity.class;
        }
    }

    /** Same as {@link #getMainActivityClass(Context)}. */
    public static Class<?> getMainClass(Context context) {
        return getMainActivityClass(context);
    }

    private static Context getContext() {
        return sContext != null ? sContext : RootApplication.getApplication();
    }
}
