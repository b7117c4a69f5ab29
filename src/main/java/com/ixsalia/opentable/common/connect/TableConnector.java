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
}
