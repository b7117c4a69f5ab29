package com.ixsalia.sync.model;

/**
 * Shared progress state of the data sync (a SyncProgessMessage). prepare() starts a new sync from
 * zero and lifts an earlier cancel; load() marks the local data as complete once the app has
 * (re)loaded it after login, a sync or a restore.
 */
public class SyncDataLoader {

    private static final SyncProgessMessage progress = new SyncProgessMessage();

    /** Called before a sync starts. */
    public static synchronized void prepare() {
        progress.init();
        progress.setCanceled(false);
    }

    /** Called when the local data has been loaded into the app. */
    public static synchronized void load() {
        progress.init();
        progress.setProgress(SyncProgessMessage.COMPLETE);
    }
}
