package com.ixsalia.member.transfer;

import android.content.Context;

import app.core.sync.upload.UploadManager;

/**
 * Syncs the member tables with the server after an import: each table's rows of the period are
 * uploaded (UploadManager); a full sync uploads every row, whatever the period.
 */
class MemberSync {
    /** Whether the next sync sends every row rather than the period's. */
    static class SyncSettings {
        private boolean fullSync;

        void setFullSync(boolean fullSync) {
            this.fullSync = fullSync;
        }
    }

    private final Context context;
    private final SyncSettings settings = new SyncSettings();

    MemberSync(Context context) {
        this.context = context;
    }

    SyncSettings getSyncSettings() {
        return settings;
    }

    /** Syncs the comma-separated tables for the period; true when every step succeeded. */
    boolean sync(String tables, long from, long to) {
        UploadManager uploader = new UploadManager(context);
        try {
            for (String table : tables.split(",")) {
                if (!uploader.syncTable(table.trim(), settings.fullSync ? 0L : from, to)) {
                    return false;
                }
            }
        } finally {
            uploader.close();
        }
        return true;
    }
}
