/*
 * Syncs table orders from a server response into local storage. handleResponse finishes at once on
 * a failure or an empty body, and otherwise starts an OrderSyncThread that runs addOrders.
 * addOrders splits each order into a first batch plus one batch per add-on, numbers the batches
 * from the current time, and records an open-table number per order. It then saves through
 * TableOrderSync and reports through callback, either directly or after a reload through
 * RefreshCallbackAdapter.
 */
package com.ixsalia.opentable.common;

import android.util.Log;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.entity.PendingTableOrder;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.opentable.tableop.TableOpDatabase;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

final class OrderMessageHandler implements ResponseHandler {
    final CompletionCallback callback;

    OrderMessageHandler(CompletionCallback callback) {
        this.callback = callback;
    }

    /**
     * Expects message to be a JSON object keyed by table ID, where each value is an object whose
     * values are serialized pending orders. Any exception while parsing or saving is printed and
     * ends in onComplete(false).
     */
    final void addOrders(NetworkResponse networkResponse) throws TableOperationException {
        try {
            JSONObject response = new JSONObject(networkResponse.message);
            Iterator<String> iterator = response.keys();
            long posNumber = System.currentTimeMillis();
            ArrayList<PendingTableOrder> orders = new ArrayList();
            ArrayList<TableEntity> tables = new ArrayList();
            int totalOrder = 0;
            // 用于生成各批次单号的偏移量
            int productOffset = 0;
            while (iterator.hasNext()) {
                String tableID = iterator.next();
                // 餐桌信息
                TableEntity tableEntity = OpenTableUtils.getTableEntity(StringUtils.parseLong(tableID), RootApplication.getApplication());
                // Resets the table's open-table numbers so they are rebuilt only from this
                // response; the add at the end of each order relies on getNumberEntities()
                // returning a usable list after this reset.
                tableEntity.setNumberEntities(null);
                tableEntity.setNumberEntity(null);

                // 餐桌的订单信息
                JSONObject numberInfo = response.getJSONObject(tableID);
                Iterator<String> info = numberInfo.keys();
                while (info.hasNext()) {
                    String key = info.next();
                    String orderString = numberInfo.get(key).toString();
                    // Empty objects and null strings are skipped, and the continue also skips the
                    // totalOrder increment.
                    if (orderString.equals("{}" + "") || StringUtils.isNull(orderString)) {
                        continue;
                    }
                    PendingFullOrderDetail order = OpenTableUtils.parsePendingOrder(orderString);
                    // The table is confirmed even when the order string fails to parse.
                    ConfirmHelper.confirmTable(StringUtils.parseLong(tableID));
                    if (order != null) {
                        productOffset++;
                        ArrayList<PendingFullOrderDetail.OrderProduct> list = order.baseProducts;

                        // 第一次下单的商品
                        posNumber = posNumber + productOffset;
                        String groupNumber = posNumber + "";
                        productOffset = productOffset + list.size();

                        // 餐桌第一次下单的菜品
                        PendingFullOrderDetail detail = new PendingFullOrderDetail();
                        // Each batch gets a new header built from the order's header; add-on
                        // batches then replace its createTime with the add-on's modifyTime.
                        detail.header = new PendingFullOrderDetail.OrderHeader(order.header);
                        detail.baseProducts = order.baseProducts;
                        orders.add(new PendingTableOrder(posNumber, detail, tableEntity, groupNumber));

                        Log.d("添加订单", "订单" + totalOrder + "第一次完成" + "  " + tableEntity.getTableName());

                        int num;
                        for (int j = 0; j < order.modifyEntries.size(); j++) {
                            // 餐桌加菜菜品
                            num = j + 1;
                            Log.d("添加订单", "订单" + totalOrder + "第" + num + "次完成" + "  " + tableEntity.getTableName());
                            ArrayList<PendingFullOrderDetail.OrderProduct> products = order.modifyEntries.get(j).products;

                            // 下单后加菜的菜品
                            PendingFullOrderDetail detail1 = new PendingFullOrderDetail();
                            detail1.header = new PendingFullOrderDetail.OrderHeader(order.header);
                            detail1.header.createTime = order.modifyEntries.get(j).modifyTime;
                            detail1.baseProducts = products;
                            // Add-on batches share the first batch's groupNumber, which groups
                            // them under one order, while each batch gets its own number.
                            orders.add(new PendingTableOrder(posNumber + productOffset, detail1, tableEntity, groupNumber));

                            productOffset = productOffset + order.modifyEntries.get(j).products.size();
                        }
                        // 添加该订单的开台号
                        ArrayList<TableNumberEntity> tableNumberEntities = tableEntity.getNumberEntities();
                        tableNumberEntities.add(new TableNumberEntity(order.header.sequenceNo, groupNumber
                                , order.header.createTime.getTime(), order.header.realPeople, 2, tableEntity.getID()));

                    }
                    totalOrder++;
                    Log.d("添加订单", "订单添加" + totalOrder + "完成");
                }
                // 放到第一次开台号
                if (tableEntity.getNumberEntities().size() > 0) {
                    Collections.sort(tableEntity.getNumberEntities());
                    tableEntity.setNumberEntity(tableEntity.getNumberEntities().get(0));
                    tables.add(tableEntity);
                }
            }
            Log.d("添加订单", "订单总数" + totalOrder + "");
            // Without a callback, nothing is saved.
            if (callback != null) {

                // After a successful save, the table-op database is refreshed and the orders are
                // reloaded before the result is forwarded. If the save fails, an empty order list
                // still counts as success.
                if (TableOrderSync.saveOrdersAndTables(orders, tables)) {
                    TableOpDatabase macAddressDB = new TableOpDatabase(RootApplication.getApplication());
                    macAddressDB.refresh();
                    macAddressDB.close();

                    TableOrderSync.loadOrders(new RefreshCallbackAdapter(OrderMessageHandler.this));
                } else {
                    callback.onComplete(orders.size() == 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onComplete(false);
        }
    }

    @Override
    public void handleResponse(NetworkResponse networkResponse) throws TableOperationException {
        if (networkResponse.success) {
            // A successful response with a null body or "[]" completes with true without starting
            // a thread.
            if (StringUtils.isNull(networkResponse.message) || networkResponse.message.equals("[]")) {
                callback.onComplete(true);
            } else {
                new OrderSyncThread(this, networkResponse).start();
            }
        } else {
            callback.onComplete(false);
        }
    }
}
