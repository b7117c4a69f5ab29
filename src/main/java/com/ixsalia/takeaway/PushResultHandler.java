/*
 * Handles a push result string. The push_context field is stored through
 * OrderStorage.updateOrders, then the whole result is parsed into orders and each order is passed
 * to handleOrder. An empty result, an unreadable push_context or a result with no orders each
 * start a mail task on a new thread.
 */
package com.ixsalia.takeaway;

import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.entity.TakeOrderEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PushResultHandler implements OnResultListener {
    final TakeOrderPushHandler handler;

    PushResultHandler(TakeOrderPushHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(String result) {
        Log.d("数据结果", result);
        TakeOrderProcessor orderHandler = new TakeOrderProcessor(handler.context);
        OrderStorage saxHandler = new OrderStorage(handler.context);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject data = new JSONObject(result);
                String response = data.getString("push_context");
                saxHandler.updateOrders(response, false, false);
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure is mailed but does not stop processing; the same result is still
                // parsed for orders below.
                new Thread(new UnreadablePushContextMailTask(this, result)).start();
            }
            ArrayList<TakeOrderEntity> orders = orderHandler.parseOrders(result);
            // A null or empty parse result returns here, so handleOrder is not reached.
            if (orders == null || orders.size() == 0) {
                new Thread(new NoOrdersParsedMailTask(this, result)).start();
                return;
            }
            for (int i = 0; i < orders.size(); i++) {
                TakeOrderEntity order = orders.get(i);
                saxHandler.handleOrder(order);
            }
        } else {
            // The mail task runs on a separate thread, so this callback does not wait for the
            // send.
            new Thread(new EmptyPushResultMailTask(this, result)).start();
        }
    }
}
