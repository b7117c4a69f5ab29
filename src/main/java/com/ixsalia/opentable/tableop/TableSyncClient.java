package com.ixsalia.opentable.tableop;

import android.content.Context;

import com.ixsalia.message.MessageHelper;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.message.OpenTableSyncClient;
import com.ixsalia.pos.hardware.RootUrlParameter;

import app.pay.settings.PosSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the table service of a table operation done on this POS (TableOperator,
 * TableOperationPresenter): action 1 settled, 2 closed, 3 table number deleted; each leaves the
 * table free, so its state is pushed as 0.
 */
public class TableSyncClient {

    private TableSyncClient() {
    }

    /** Sends one operation on its own thread; the callback hears whether the service took it. */
    public static class SyncThread extends Thread {
        private final Context context;
        private final String tableId;
        private final int action;
        private final CompletionCallback callback;

        public SyncThread(Context context, String tableId, int action, CompletionCallback callback) {
            super("table-sync");
            this.context = context;
            this.tableId = tableId;
            this.action = action;
            this.callback = callback;
        }

        @Override
        public void run() {
            boolean success;
            try {
                JSONObject params = new JSONObject();
                params.put("shop_id", PosSettings.getInstance().getShopId());
                params.put("device_id", MessageHelper.getDeviceIdentifier());
                params.put("table_id", tableId);
                params.put("action", action);
                params.put("state", 0);
                NetworkResponse response = new OpenTableSyncClient()
                        .postRequest(params.toString(), ConfirmHelper.serviceUrl(RootUrlParameter.orderStatusPushUrl));
                success = response.success;
            } catch (JSONException e) {
                success = false;
            }
            try {
                callback.onComplete(success);
            } catch (TableOperationException e) {
                e.printStackTrace();
            }
        }
    }
}
