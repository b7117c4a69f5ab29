/*
 * Background thread that runs a full sync for the Sync screen and posts the outcome to its UI
 * thread. It prepares the loader and syncs the primary and secondary table lists over the screen's
 * start and end times. It then runs the remaining network sync, reloads settings and runs
 * post-sync initialisation, and finally flags the user session as synced.
 */
package com.ixsalia.common;

import app.pay.settings.PosSettings;
import app.db.archive.SyncDataType;
import app.core.sync.remote.SyncException;
import app.core.sync.remote.SyncManager;
import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.sync.model.SyncDataLoader;
import com.ixsalia.util.UserSession;

import java.util.Arrays;

class SyncThread extends Thread {
    final Sync sync;

    SyncThread(Sync sync) {
        super();
        this.sync = sync;
    }

    @Override
    public void run() {
        try {
            SyncDataLoader.prepare();
            try {
                SyncManager.INSTANCE.syncTables(this.sync.nStartTime, this.sync.nEndTime, Arrays.asList(SyncDataType.PRIMARY_TABLES.split(",")),Arrays.asList(SyncDataType.SECONDARY_TABLES.split(",")));
                NetTasks.syncAll(this.sync);
                PosSettings.getInstance().reload();
                AppInitializer.afterSync(this.sync);
            } catch (SyncException error) {
                error.printStackTrace();
                this.sync.runOnUiThread(new SyncFailureToastRunnable(this, error));
                return;
            }
            UserSession userSession = new UserSession(this.sync);
            userSession.setSyncCompleted(true);
            userSession.close();
            this.sync.runOnUiThread(new SyncSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            this.sync.runOnUiThread(new SyncExceptionToastRunnable(this, e));
        }
    }
}
