/*
 * Turns the server's reply to a pending-order fetch into a call on PendingOrderListCallback. A
 * success reply is parsed as a list or as one order, depending on tableId, and passed on with the
 * raw message and status -1. A failure reply reports null data with status -2. When the failure
 * code is -6, the table named in the reply is reset first.
 */
package com.ixsalia.opentable.common;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 处理从服务器获取挂单详情的响应
 ***/
final class OrderFetchCallback implements ResponseHandler {
    /**
     * -1 selects list parsing of the reply; any other value expects a single order object.
     */
    final long tableId;
    final PendingOrderListCallback callback;

    OrderFetchCallback(long tableId, PendingOrderListCallback callback) {
        this.tableId = tableId;
        this.callback = callback;
    }

    /**
     * 处理从服务器获取挂单信息的网络响应。
     *
     * @param httpResult 来自 {@link NetworkRequestTask} 的网络请求结果。
     */
    @Override
    public void handleResponse(NetworkResponse httpResult) {
        long callId;
        if (httpResult.success) {
            ArrayList<PendingFullOrderDetail> fullOrderDetailList;
            // 如果tableId为-1，返回的是挂单列表，需要逐一解析。
            if (tableId == -1L) {
                fullOrderDetailList = OpenTableUtils.parseOrderList(httpResult.message);
            } else {
                // 如果tableId不为-1，返回的是单个挂单的JSON数据。
                fullOrderDetailList = new ArrayList<>();
                // 将单个挂单的JSON数据转换为PendingFullOrderDetail
                fullOrderDetailList.add(OpenTableUtils.parseOrder(httpResult.message));
            }
            // 调用回调，将解析后的挂单列表传递给PendingOrderListCallback，成功时传 -1。
            callId = -1;
            callback.onOrders(fullOrderDetailList, httpResult.message, (int) callId);
        } else {
            // 错误码 -6：按返回的 table_id 重置该桌台。
            if (httpResult.code == -6) {
                try {
                    JSONObject jo = new JSONObject(httpResult.message);
                    // e.g. message {"table_id":12} gives a TableEntity built with 12 as its first
                    // argument and zeros for the rest, which ConfirmHelper.resetTable then
                    // receives.
                    TableEntity table = new TableEntity(jo.getLong("table_id"), 0, 0, 0L);
                    ConfirmHelper.resetTable(table);
                    // 广播通知界面刷新数据区域。
                    RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_change_data_area"));
                } catch (Exception e) {
                    // A bad or missing table_id only prints the error; the -2 callback below still
                    // runs.
                    e.printStackTrace();
                }
            }
            // 失败时回调返回 -2。
            callback.onOrders(null, null, -2);
        }
    }
}
