package com.ixsalia.opentable.common.connect;

import android.content.Context;

import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.ResponseHandler;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.message.MessageHelper;

import app.pay.settings.PosSettings;

import java.util.HashMap;

import com.google.gson.Gson;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import org.json.JSONObject;
import pos.pending.callback.OnCustomerOrderResult;
import pos.pending.callback.OnModifyResult;
import pos.pending.callback.OnStringResult;
import pos.pending.callback.PendingOrderJson;

/**
 * Sends table requests of the mobile open-table screens to the table service (the cloud, or the
 * LAN host POS for a LAN client) and reports the outcome to a {@link CompletionCallback}.
 */
public class TableConnector {

    private TableConnector() {
    }

    /**
     * Submits the settlement of the order on a table: the settled order as orderData with the
     * table id. callback gets whether the service took it.
     */
    public static void submitSettlement(Context context, String orderData, long tableId, final CompletionCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shop_id", PosSettings.getInstance().getShopId());
        params.put("device_id", MessageHelper.getDeviceIdentifier());
        params.put("table_id", tableId);
        params.put("order_data", orderData);
        ConfirmHelper.post(params, RootUrlParameter.completeOrderUrl, new ResponseHandler() {
            @Override
            public void handleResponse(NetworkResponse response) throws TableOperationException {
                callback.onComplete(response.success);
            }
        });
    }

    /** Sends a new phone order (orderJson) to the host POS; listener gets whether it took it and its answer. */
    public static void sendOrder(Context context, String orderJson, final OnStringResult listener, long createTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shop_id", PosSettings.getInstance().getShopId());
        params.put("device_id", MessageHelper.getDeviceIdentifier());
        params.put("create_time", createTime);
        params.put("order_data", orderJson);
        ConfirmHelper.post(params, RootUrlParameter.orderOrderUrl, response -> listener.onResult(response.success, response.message));
    }

    /** Asks the host POS for a phone order's customer and order (by phone and order number). */
    public static void queryCustomerOrder(Context context, String phone, String orderNo, final OnCustomerOrderResult listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shop_id", PosSettings.getInstance().getShopId());
        params.put("phone", phone);
        params.put("order_no", orderNo);
        ConfirmHelper.post(params, RootUrlParameter.userPendingOrdersUrl, response -> {
            JSONObject answer = response.success ? new JSONObject(response.message) : new JSONObject();
            listener.onCustomerOrder(PendingOrderJson.parseCustomerEntity(answer.optString("customer", "{}")),
                    new Gson().fromJson(answer.optString("order", "null"), PendingFullOrderDetail.class));
        });
    }

    /** Sends the change of a phone order (orderJson with its changed items) to the host POS. */
    public static void sendOrderEdit(Context context, String orderJson, final OnModifyResult listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shop_id", PosSettings.getInstance().getShopId());
        params.put("device_id", MessageHelper.getDeviceIdentifier());
        params.put("order_data", orderJson);
        ConfirmHelper.post(params, RootUrlParameter.orderOrderUrl, response -> {
            // The host answers with the order as it now stands.
            PendingFullOrderDetail order = response.success ? new Gson().fromJson(response.message, PendingFullOrderDetail.class) : null;
            listener.onModifyResult(response.success, null, order != null ? order : new PendingFullOrderDetail());
        });
    }
}
