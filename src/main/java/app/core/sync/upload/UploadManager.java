package app.core.sync.upload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.crypto.DesCipher;
import app.database.DatabaseHelper;
import app.upload2.UploadCallback;
import com.ixsalia.common.HttpTask;
import com.ixsalia.common.TableDataSync;
import com.ixsalia.sync.model.SyncProgessMessage;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.UserSession;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the rows of a local table that changed in a period to the server (SERVICE_TYPE 162 of
 * the command channel) and tells the registered callbacks when an upload succeeded.
 */
public class UploadManager extends HttpTask {

    /** Whether an upload is running, so a screen does not start a second one. */
    public static class State {
        private volatile boolean syncing;

        public boolean isSyncing() {
            return syncing;
        }

        public void setSyncing(boolean syncing) {
            this.syncing = syncing;
        }
    }

    private final State state = new State();
    private final List<UploadCallback> callbacks = new ArrayList<>();

    public UploadManager(Context context) {
        super(context);
    }

    /** Replaces the callbacks with this one. */
    public void setCallback(UploadCallback callback) {
        callbacks.clear();
        addCallback(callback);
    }

    public void addCallback(UploadCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Sends the shop's rows of table whose nOperationTime lies in [from, to]; true when the server
     * stored them. Blocks, so it runs on a worker thread.
     */
    public boolean syncTable(String table, long from, long to) {
        if (table == null || !table.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        UserSession session = new UserSession(context);
        String phone = session.getUserPhone();
        String shopId = session.getShopId();
        String userId = session.getUserId();
        String password = session.getPassword();
        session.close();

        JSONObject request = buildBaseParams();
        JSONArray rows;
        try {
            request.put("SERVICE_TYPE", 162);
            request.put("TABLE_NAME", table);
            request.put("FROMDATE", String.valueOf(from));
            request.put("TODATE", String.valueOf(to));
            rows = readRows(table, shopId, from, to);
            request.put("ROWS", rows);
            request.put("SUSERPHONE", phone);
            request.put("NSHOPID", shopId);
            request.put("NUSERID", userId);
            request.put("SPASSWORD", password);
            request.put("CHECK_FLAG", buildNonce(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        List<NameValuePair> params = encryptParams(request);
        if (params == null) {
            return false;
        }
        String answer = postForm(ApiUrls.url, params, true);
        boolean success = false;
        if (answer != null && answer.length() > 10) {
            try {
                JSONObject result = new JSONObject(DesCipher.decode(answer.substring(0, answer.length() - 1)));
                success = "TRUE".equals(result.optString("success"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (success) {
            markUploaded(table, rows);
            for (UploadCallback callback : new ArrayList<>(callbacks)) {
                callback.onSuccess();
            }
        }
        return success;
    }

    private JSONArray readRows(String table, String shopId, long from, long to) throws JSONException {
        JSONArray rows = new JSONArray();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // The table name was checked above; the values are parameters.
            Cursor cursor = db.rawQuery("select * from " + table + " where nShopID=? and nOperationTime between ? and ?",
                    new String[]{shopId, String.valueOf(from), String.valueOf(to)});
            try {
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_NULL:
                                row.put(cursor.getColumnName(i), JSONObject.NULL);
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                row.put(cursor.getColumnName(i), cursor.getLong(i));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                row.put(cursor.getColumnName(i), cursor.getDouble(i));
                                break;
                            default:
                                row.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                    }
                    if (row.has("nIsUpdated")) {
                        // Stored on the server, the row is uploaded (a download brings it back so).
                        row.put("nIsUpdated", 1);
                    }
                    rows.put(row);
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return rows;
    }

    /**
     * Marks the rows sent uploaded (nIsUpdated 1, as ProductDocDao.markUpdated does for an order), so
     * that a sale deleted afterwards is cancelled with return lines (TransactionDetails.deleteOrder).
     */
    private void markUploaded(String table, JSONArray rows) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null && row.has("nIsUpdated")) {
                    db.execSQL("update " + table + " set nIsUpdated = 1 where _id = ?", new Object[]{row.opt("_id")});
                }
            }
        } finally {
            helper.close();
        }
    }

    // ------------------------------------------------------------------ sync of groups of tables

    /** Whether the sync reports its progress, and what it runs for (e.g. "logout"). */
    public static class SyncMessage {
        private volatile boolean enabled;
        private volatile String tag;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    private final SyncProgessMessage syncState = new SyncProgessMessage();
    private final SyncMessage syncMessage = new SyncMessage();
    private Handler progressHandler;

    public SyncProgessMessage getSyncState() {
        return syncState;
    }

    public SyncMessage getSyncMessage() {
        return syncMessage;
    }

    /** The handler gets a message whose arg1 is the progress in percent and arg2 the result (1 success). */
    public void setProgressHandler(Handler handler) {
        progressHandler = handler;
    }

    /** Uploads each of the comma-separated tables' rows of [from, to]; true when all were stored. */
    public boolean uploadData(String tables, long from, long to) {
        boolean success = true;
        for (String table : tables.split(",")) {
            try {
                success &= syncTable(table.trim(), from, to);
            } catch (RuntimeException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /** Downloads the comma-separated tables of [from, to] into the local database; reports the end. */
    public boolean downloadData(String tables, long from, long to) {
        boolean success = "1".equals(new TableDataSync(context).syncByPeriod(from, to, tables, new JSONObject()));
        report(SyncProgessMessage.COMPLETE, success ? 1 : 0);
        return success;
    }

    /** Uploads the local changes of the tables, then downloads the tables from the server. */
    public void startSync(String tables, long from, long to) {
        report(SyncProgessMessage.PROGRESS_INIT, 0);
        boolean uploaded = uploadData(tables, from, to);
        report(SyncProgessMessage.PROGRESS_UPLOAD, uploaded ? 1 : 0);
        downloadData(tables, from, to);
    }

    private void report(int progress, int result) {
        syncState.setProgress(progress);
        syncState.setResult(result);
        Handler handler = progressHandler;
        if (handler != null && (syncMessage.isEnabled() || progress == SyncProgessMessage.COMPLETE)) {
            handler.obtainMessage(0, progress, result, syncMessage.getTag()).sendToTarget();
        }
    }

    /** Drops the callbacks; the screen that made this manager is going away. */
    public void close() {
        callbacks.clear();
        progressHandler = null;
    }
}
