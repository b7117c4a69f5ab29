/*
 * Holds the database file name, backup file name and prefix, and builds the app's private data
 * directory from the package name given by the Context.
 */
package com.ixsalia.util;

import android.content.Context;

public class DatabaseFileConfig {

    private String dbDirectory = "";
    private String dbName = "ixsalia.db";
    private String backupDbName = "ixsalia_backup.db";
    private String dbPrefix = "lq";

    private Context mContext;

    public DatabaseFileConfig(Context context) {
        mContext = context;

        dbDirectory = "/data/data/" + context.getPackageName() + "/";
    }
}
