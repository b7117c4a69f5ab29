package com.ixsalia.online;

import android.content.ContentValues;
import android.content.Context;

import app.crypto.DesCipher;

import com.google.gson.Gson;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.HttpTask;
import com.ixsalia.models.DbTableModel;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Sends an {@link OnlineSyncRequest} at once over the command channel (ApiUrls.url, encrypted like
 * every HttpTask request), so records changed on this POS reach the server without waiting for the
 * periodic upload. Each record goes as a JSON object of its fields, naming its table under
 * sTableName; each group goes with its flag.
 * Blocks, so it is called on a worker thread; a failure is thrown.
 */
public final class OnlineSyncClient {

    /** Command number of the real-time record sync on the command channel. */
    static final int SERVICE_TYPE_ONLINE_SYNC = 164;

    public static final OnlineSyncClient INSTANCE = new OnlineSyncClient();

    private final Gson gson = new Gson();

    private OnlineSyncClient() {
    }

    /** Sends the rows with their operation flag under the login's account, password and shop. */
    public void sendAsLogin(List<?> rows, int operation) throws IOException, JSONException {
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        send(new OnlineSyncRequest.Builder()
                .addRecords(rows, operation)
                .setAccount(preferences.getAccount())
                .setPassword(preferences.getPassword())
                .setShopId(Long.parseLong(preferences.getShopId()))
                .build());
    }

    /** Sends request; throws when the server did not take it. */
    public void send(OnlineSyncRequest request) throws IOException, JSONException {
        Channel channel = new Channel(RootApplication.getApplication());
        JSONObject body = channel.base();
        body.put("SERVICE_TYPE", SERVICE_TYPE_ONLINE_SYNC);
        body.put("SUSERPHONE", request.getUserPhone() == null ? "" : request.getUserPhone());
        body.put("SPASSWORD", request.getPassword() == null ? "" : request.getPassword());
        body.put("NSHOPID", String.valueOf(request.getShopId()));
        JSONArray groups = new JSONArray();
        for (OnlineSyncRequest.RecordGroup group : request.getGroups()) {
            JSONObject g = new JSONObject();
            g.put("FLAG", group.flag);
            JSONArray rows = new JSONArray();
            for (Object record : group.records) {
                rows.put(toRow(record));
            }
            g.put("ROWS", rows);
            groups.put(g);
        }
        body.put("RECORDS", groups);
        String answer = channel.post(body);
        if (answer == null || answer.length() <= 1) {
            throw new IOException("no answer from the sync server");
        }
        JSONObject result = new JSONObject(DesCipher.decode(answer.substring(0, answer.length() - 1)));
        if (!"TRUE".equalsIgnoreCase(result.optString("success"))) {
            throw new IOException("sync refused: " + result.optString("message"));
        }
    }

    /**
     * A record as a JSON object of its fields; a table row (DbTableModel.Table, whose columns Gson
     * cannot write) as its columns' values, with its table under sTableName as the other records
     * name theirs.
     */
    private JSONObject toRow(Object record) throws JSONException {
        if (!(record instanceof DbTableModel.Table)) {
            return new JSONObject(gson.toJson(record));
        }
        DbTableModel.Table table = (DbTableModel.Table) record;
        ContentValues values = table.toContentValues();
        JSONObject row = new JSONObject();
        for (String column : values.keySet()) {
            row.put(column, values.get(column) == null ? JSONObject.NULL : values.get(column));
        }
        row.put("sTableName", table.getName());
        return row;
    }

    /** Same as {@link #send}. */
    public void sync(OnlineSyncRequest request) throws IOException, JSONException {
        send(request);
    }

    private static final class Channel extends HttpTask {
        Channel(Context context) {
            super(context);
        }

        JSONObject base() {
            return buildBaseParams();
        }

        String post(JSONObject body) throws IOException {
            List<NameValuePair> params = encryptParams(body);
            if (params == null) {
                throw new IOException("request could not be encrypted");
            }
            return postForm(ApiUrls.url, params, false);
        }
    }
}
