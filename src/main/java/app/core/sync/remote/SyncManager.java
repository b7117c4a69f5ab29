package app.core.sync.remote;

import android.content.Context;

import app.core.sync.upload.UploadManager;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.TableDataSync;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs the shop's tables for a period with the server: the rows this POS changed in the period go
 * up first (UploadManager, SERVICE_TYPE 162), then the tables are downloaded into the local database
 * (through TableDataSync). Used by the manual sync screen.
 */
public final class SyncManager {

    public static final SyncManager INSTANCE = new SyncManager();

    private SyncManager() {
    }

    /**
     * Syncs the primary (base) tables and then the secondary (document) tables of the period.
     *
     * @throws SyncException when the server refuses or the data cannot be stored; the result code
     *                       is kept in the exception
     */
    public void syncTables(long startTime, long endTime, List<String> primaryTables, List<String> secondaryTables) throws SyncException {
        Context context = RootApplication.getApplication();
        sync(context, startTime, endTime, primaryTables);
        sync(context, startTime, endTime, secondaryTables);
    }

    private void sync(Context context, long startTime, long endTime, List<String> tables) throws SyncException {
        List<String> names = new ArrayList<>();
        for (String table : tables) {
            if (table != null && !table.trim().isEmpty()) {
                names.add(table.trim());
            }
        }
        if (names.isEmpty()) {
            return;
        }
        UploadManager uploader = new UploadManager(context);
        try {
            if (!uploader.uploadData(String.join(",", names), startTime, endTime)) {
                throw new SyncException("0", "Upload of " + String.join(",", names) + " failed");
            }
        } finally {
            uploader.close();
        }
        String result = new TableDataSync(context).syncByPeriod(startTime, endTime, String.join(",", names), new JSONObject());
        if (!"1".equals(result)) {
            throw new SyncException(result, "Sync of " + String.join(",", names) + " failed (" + result + ")");
        }
    }
}
