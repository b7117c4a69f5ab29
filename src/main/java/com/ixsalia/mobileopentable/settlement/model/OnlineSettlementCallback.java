/*
 * Completion handler for an online settlement. It logs the outcome; on success it removes the
 * table's current number and either clears the table's order info or, after sorting, promotes the
 * first remaining number together with its create time. It then saves the table and broadcasts a
 * table change. Whatever the outcome, it passes the payload to the order model and reports the
 * result to the listener.
 */
package com.ixsalia.mobileopentable.settlement.model;

import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.mobileopentable.settlement.SettlementTask.ResultListener;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;

import java.util.Collections;

class OnlineSettlementCallback implements CompletionCallback {

    final ResultListener listener;

    final String payload;

    final OrderModel requestBuilder;

    final TableEntity table;

    final OnlineSettlement outer;

    OnlineSettlementCallback(OnlineSettlement outer, TableEntity table, OrderModel requestBuilder, String payload, ResultListener listener) {
        this.outer = outer;
        this.table = table;
        this.requestBuilder = requestBuilder;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean isSuccess) throws TableOperationException {
        OpenTableUtils.logDetail("桌号ID+" + table.getID() + "，编号" + table.getNumberEntity().getTableNumber() + "订单号" + table.getNumberEntity().getOrderNo(), "请求结算" + (isSuccess ? ("成功") : ("失败")));


        if (isSuccess) {
            // The lookup uses the table's current number, so the current number entity must be
            // non-null when this runs, as the log line above also requires.
            TableNumberEntity numberEntity = OpenTableUtils
                    .findNumberEntity(table.getNumberEntities(), table.getNumberEntity().getTableNumber());

            // 找到该单号则删除
            if (numberEntity != null) {
                table.getNumberEntities().remove(numberEntity);
                
                // 如果剩下0张单, 则清空这张桌子的订单信息
                if (table.getNumberEntities().size() == 0) {
                    table.emptyOrderInfo();
                }
                // 如果有单, 则取排序后的第一张单做为当前单
                else {
                    // 先排序
                    Collections.sort(table.getNumberEntities());
                    // 把排序后的第一张单设置为当前单
                    table.setNumberEntity(table.getNumberEntities().get(0));
                    // Unlike TableNumberRemover, the table's create time is also moved to that of
                    // the newly promoted number.
                    table.setCreateTime(table.getNumberEntity().getCreateTime());
                }
            }


            // 更新桌位数据
            ConfirmHelper.updateTable(table);
            OpenTableUtils.noticeTablesChanged(RootApplication.getApplication());

        }

        // This also runs on failure, so the order model receives the payload whatever the outcome.
        requestBuilder.handleOrderJson(payload);

        // 回调处理数据
        listener.onResult(new NetworkResponse(isSuccess, 0, ""));
    }
}
