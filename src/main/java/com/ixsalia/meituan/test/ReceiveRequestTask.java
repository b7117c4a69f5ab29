/*
 * Builds one fixed order JSON carrying a fresh orderId and posts it, with the shop id, to the push
 * URL on a worker thread. It then reports the elapsed time and the response to ResultHandler.
 * Between runs only the orderId changes; the rest of the body is the literal text around it.
 */
package com.ixsalia.meituan.test;

import android.os.Message;
import android.util.Log;

import com.ixsalia.util.HttpRequestUtil;

import java.util.HashMap;

class ReceiveRequestTask implements Runnable {
    final ServerTest serverTest;

    ReceiveRequestTask(ServerTest serverTest) {
        this.serverTest = serverTest;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<String, String>();
        // shopId is read when the task runs, so it holds whatever ReceiveStartListener last set.
        params.put("ePoiId", "" + serverTest.shopId);
        StringBuffer sb = new StringBuffer(4096);
        sb.append("{\"avgSendTime\":2400,\"caution\":\"\",\"cityId\":999999,\"ctime\":1483980561,\"daySeq\":\"2\",\"deliveryTime\":0,\"detail\":[{\"app_food_code\":\"food_code01\",\"box_num\":0,\"box_price\":0,\"food_discount\":1,\"food_name\":\"烤翅\",\"food_property\":\"\",\"price\":0.1,\"quantity\":1,\"sku_id\":\"food_code01\",\"spec\":\"\",\"unit\":\"\"}],\"dinnersNumber\":0,\"ePoiId\":\"239064\",\"extras\":[{}],\"hasInvoiced\":0,\"invoiceTitle\":\"\",\"isFavorites\":true,\"isPoiFirstOrder\":true,\"isThirdShipping\":0,\"latitude\":31.143873,\"logisticsCode\":\"0000\",\"longitude\":97.175621,\"orderId\":");
        // Locking on serverTest makes the increment and the read one step across a round's
        // concurrent tasks. Each order therefore gets a distinct id, one above the previous.
        synchronized (serverTest) {
            sb.append((++serverTest.orderId));
        }
        sb.append(",\"orderIdView\":16653013142430539,\"originalPrice\":0.1,\"payType\":2,\"poiAddress\":\"南极洲04号站\",\"poiFirstOrder\":true,\"poiId\":1665301,\"poiName\":\"kfpttest_zl13_36\",\"poiPhone\":\"4000000000\",\"poiReceiveDetail\":\"\",\"recipientAddress\":\"某省某市某区某路1号\",\"recipientName\":\"张三(先生)\",\"recipientPhone\":\"13800000000\",\"shipperPhone\":\"\",\"shippingFee\":0,\"status\":2,\"total\":0.1,\"utime\":1483980561}");
        params.put("order", sb.toString());
        // The post takes serverTest.context and the plain params map rather than a list of
        // name-value pairs.
        String result = HttpRequestUtil.post(serverTest.pushUrl, serverTest.context, params);
        // Elapsed time includes building the JSON body as well as the post.
        long time = System.currentTimeMillis() - startTime;
        Log.e("requestReceive_Time", time + "");
        // The message is handled on serverTest.handler's thread, where the round totals are
        // updated.
        Message msg = new Message();
        msg.arg1 = (int) time;
        msg.obj = result;
        serverTest.handler.sendMessage(msg);
    }
}
