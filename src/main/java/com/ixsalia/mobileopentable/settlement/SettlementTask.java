/*
 * Settles a table's order in the background. doInBackground adds the payment and status 2 to the
 * raw order and builds the request parameters. It registers the request under 3004 with the shared
 * completion callback, posts it to the complete-order URL, then unregisters it. onPostExecute
 * removes the table's current number through TableNumberRemover when the response succeeds, then
 * passes the success flag to SettlementResultHandler, which forwards the payload and notifies the
 * listener. payload, listener and requestBuilder are package-visible so that handler can read
 * them.
 */
package com.ixsalia.mobileopentable.settlement;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.mobileopentable.orderprint.DefaultOrderModel;
import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.mobileopentable.orderprint.TableNumberRemover;
import com.ixsalia.network.NetworkResponseClient;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hardware.RootUrlParameter;

import java.util.HashMap;

public class SettlementTask extends AsyncTask<String, Integer, NetworkResponse> {

    private String rawOrder;

    private Context mContext;

    /** 结算回调 */
    ResultListener listener = null;

    OrderModel requestBuilder;

    private PosActivityPayTypeItem payType;

    private TableEntity tableEntity;

    String payload;

    /**
     * Built in the field initializer with this, so the handler reads this same task's payload and
     * listener once doInBackground has set payload.
     */
    CompletionCallback callback = new SettlementResultHandler(this);
    
    public SettlementTask(Context context, String rawOrder, PosActivityPayTypeItem payType, 
                          SettlementTask.ResultListener listener, OrderModel.OrderCallback orderCallback,
                          TableEntity tableEntity) {
        mContext = context;
        this.rawOrder = rawOrder;
        this.payType = payType;
        this.listener = listener;
        this.tableEntity = tableEntity;
        
        requestBuilder = new DefaultOrderModel(context, orderCallback);
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(NetworkResponse result) {
        // The number is removed locally only when the post returned a successful result.
        try {
            // 从本地移除当前单号
            if (result != null && result.success) {
                TableNumberRemover.getInstance(mContext)
                        .removeNumber(tableEntity.getID(), 0, 0, 0, 0, tableEntity.getNumberEntity().getTableNumber());
            }

            // A null result comes from an exception caught in doInBackground and is reported to
            // the callback as a failure.
            if (result == null) {
                callback.onComplete(false);
            } else {
                callback.onComplete(result.success);
            }

        } catch (TableOperationException e) {
            e.printStackTrace();
            // If the handler throws, the listener still gets the raw result, which can be null
            // here.
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    @Override
    public NetworkResponse doInBackground(String... params) {
        try {
            // 结算所需要的参数
            payload = requestBuilder.attachPayment(rawOrder, payType);

            payload = requestBuilder.updateOrderStatus(payload, 2, 0);

            NetworkResponseClient request = new NetworkResponseClient();

            int order_status = 2;
            HashMap<String, Object> payData = requestBuilder.buildOrderParams(payload, order_status, tableEntity);

            // The returned number identifies this registration and is passed back to
            // unregisterRequest after the post.
            long invalidNumber = OpenTableUtils.registerRequest(3004, tableEntity, callback, payData);

            // 提交结算请求
            NetworkResponse response = request.post(
                    request.encodeParams(requestBuilder.buildOrderParams(payload, 2, tableEntity)),
                    RootUrlParameter.completeOrderUrl, 1);

            OpenTableUtils.unregisterRequest(invalidNumber, 3004);

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public interface ResultListener {

        void onLoad();

        void onResult(NetworkResponse result);
    }

    
    
}
