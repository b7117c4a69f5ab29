/*
 * Static helpers that sync table dining data between the local stores and the server. The network
 * methods take base parameters from OpenTableUtils, post them through ConfirmHelper to a
 * RootUrlParameter endpoint, and hand the reply to an adapter wrapping the caller's
 * CompletionCallback. uploadTableNumbers reads the tables and their stored orders and builds one
 * JSON entry per table. It then uploads them, or clears the table numbers when nothing qualifies.
 * saveOrdersAndTables and clearTableOrder write orders and table states locally in a transaction
 * that is marked successful only when each step succeeds.
 */
package com.ixsalia.opentable.common;

import android.util.Log;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.opentable.common.entity.PendingTableOrder;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.opentable.tableop.TableDatabase;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.repository.PendingOrderRepository;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开台餐饮 功能点封装
 */

public class TableOrderSync {
    /**
     * 请求 allOrderUrl 接口，结果交给回调处理。
     *
     * @param callback 请求完成或失败后的回调接口
     */
    public static void loadTables(CompletionCallback callback) {
        // Posts only the base parameters; OrderMessageHandler handles the reply and reports to
        // callback.
        HashMap<String, Object> baseParams = OpenTableUtils.getBaseParams();
        ConfirmHelper.post(baseParams, RootUrlParameter.allOrderUrl, new OrderMessageHandler(callback));
    }

    /**
     * 删除桌号信息。
     *
     * @param callback 操作完成后的回调接口
     */
    static void deleteTableInfo(CompletionCallback callback, boolean isBackground) throws TableOperationException {
        // Logs success before clearTables has run; the real outcome reaches callback through
        // TableNumberDeleteCallback.
        Log.d("删除桌号信息", "成功");
        ConfirmHelper.clearTables(true, new TableNumberDeleteCallback(callback, isBackground));
    }

    /**
     * 安全地通知上传结果，防止回调中的崩溃。
     *
     * @param callback  回调接口
     * @param isSuccess 结果
     */
    static void notifyResult(CompletionCallback callback, boolean isSuccess) {
        if (callback != null) {
            try {
                // Only TableOperationException is caught and logged with its detail; other
                // exceptions from onComplete reach the caller.
                callback.onComplete(isSuccess);
            } catch (TableOperationException e) {
                com.orhanobut.logger.Logger.v("callback exception=" + e.getDetail());
            }
        }
    }

    /**
     * 将JSON格式的订单数据上传到服务器。
     *
     * @param jSON     待上传的JSON数据字符串
     * @param callback 上传完成后的回调接口
     */
    public static void uploadOrderData(String jSON, CompletionCallback callback) throws TableOperationException, JSONException {
        HashMap<String, Object> baseParams = OpenTableUtils.getBaseParams();
        // The JSON string goes in as a single order_data parameter next to the base parameters.
        baseParams.put("order_data", jSON);
        ConfirmHelper.post(baseParams, RootUrlParameter.allConfirmUrl, new NetworkResponseAdapter(callback));
    }

    /**
     * 在一个本地数据库事务中，批量保存订单详情和桌台状态更新。
     *
     * @param orders 包含订单列表
     * @param tables 包含需要更新的桌台列表
     * @return 最后一次保存操作的结果
     */
    public static synchronized boolean saveOrdersAndTables(ArrayList<PendingTableOrder> orders, ArrayList<TableEntity> tables) throws TableOperationException {
        // Starts false, so an empty order list, or one where every detail is null, returns false
        // without updating tables or committing.
        boolean success = false;
        PendingOrderRepository orderDB = new PendingOrderRepository(RootApplication.getApplication());
        TableDatabase tableDB = new TableDatabase(RootApplication.getApplication());
        try {
            orderDB.beginTransaction();
            for (PendingTableOrder task : orders) {
                if (task.pendingOrderDetail == null)
                    continue;
                // Copies the task's order number into the header before saving, so the stored
                // order carries it.
                task.pendingOrderDetail.header.orderNo = task.orderNo + "";
                success = orderDB.saveOrder(task.pendingOrderDetail, task.time);
                // The first failed save stops the loop, and success false then skips the table
                // updates and the commit.
                if (!success)
                    break;
                Log.e("成功订单数", task.tableEntity.getTableName() + "  " + (success ? "成功" : "失败"));
                Log.e("当前时间", task.time + "");
            }
            if (success) {
                for (TableEntity entity : tables) {
                    success = tableDB.updateTable(entity, 3, OpenTableUtils.joinTableNumbers(entity.getNumberEntities()));
                    if (!success)
                        break;
                }
            }
            if (success) {
                // Marked successful only when all saves and table updates succeeded.
                orderDB.setTransactionSuccessful();
            }
        } catch (Exception e) {
            // Exceptions are swallowed and reported by returning false.
            e.printStackTrace();
            success = false;
        } finally {
            // Runs on every exit path, including exceptions, so the transaction begun above is
            // ended and both stores are closed.
            orderDB.endTransaction();
            tableDB.close();
            orderDB.close();
        }
        return success;
    }


    /**
     * 上传桌号
     *
     * @param callback 上传完成后的回调接口
     */
    public static void uploadTableNumbers(final CompletionCallback callback, boolean isBackground) throws TableOperationException {
        ArrayList<TableEntity> list;
        PendingOrderRepository orderDB = new PendingOrderRepository(RootApplication.getApplication());
        final ArrayList<PendingFullOrderDetail> detailList = new ArrayList<>();
        list = OpenTableUtils.getTables(RootApplication.getApplication());
        // Insertion order matters: the second loop walks entries in list order and uses a running
        // index k into detailList, which was filled in that same order.
        Map<TableEntity, ArrayList<TableNumberEntity>> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ArrayList<TableNumberEntity> numberEntities = new ArrayList<>();
            TableEntity tableEntity = list.get(i);
            Log.d("上传桌号编号", "上传桌号编号" + tableEntity.getNumberEntity().getOrderNo() + " " + tableEntity.getTableName());
            for (TableNumberEntity number : tableEntity.getNumberEntities()) {
                PendingFullOrderDetail fullOrderDetail = orderDB.getFullOrderDetail(number.getOrderNo() + "");
                // Numbers with no stored order, or whose tableNumber StringUtils.isNull rejects,
                // are dropped and not uploaded.
                if (fullOrderDetail == null || StringUtils.isNull(String.valueOf(fullOrderDetail.header.tableNumber)))
                    continue;
                Log.d("上传桌号", "上传桌号订单" + tableEntity.getNumberEntity().getOrderNo()
                        + " 桌号名称" + tableEntity.getTableName() + " 桌号id" + fullOrderDetail.header.tableNumber
                        + "桌 号编号" + number.getTableNumber());
                // The create-time comparison only chooses a log message; both branches keep the
                // order.
                if (tableEntity.getCreateTime() == fullOrderDetail.header.createTime.getTime()) {
                    Log.d("上传桌号编号", "上传桌号编号" + tableEntity.getNumberEntity().getOrderNo()
                            + " 桌号名称" + tableEntity.getTableName()  + " 桌号编号" + number.getTableNumber());
                }else{
                    Log.d("时间错误", "时单时间" + fullOrderDetail.header.createTime
                            + "  桌号时间" + tableEntity.getCreateTime() + " 桌号编号" + number.getTableNumber());
                }
                // detailList and numberEntities grow together, one detail per kept number, which
                // keeps k aligned later.
                detailList.add(fullOrderDetail);
                numberEntities.add(number);
            }
            map.put(tableEntity, numberEntities);
        }
        JSONArray jSONArray = new JSONArray();
        int k = 0;
        for (Map.Entry<TableEntity, ArrayList<TableNumberEntity>> entry : map.entrySet()) {
            TableEntity tableEntity = entry.getKey();
            // Tables with no kept numbers are skipped; they added nothing to detailList, so k
            // stays aligned.
            if (entry.getValue().size() == 0)
                continue;
            JSONObject orderInfo = new JSONObject();
            JSONObject jo = new JSONObject();
            if (entry.getValue().size() == 0)
                continue;
            for (TableNumberEntity tableNumberEntity : entry.getValue()) {
                if (tableEntity != null) {
                    // Only tables in state 2 add order_info entries; k still advances for other
                    // tables, so later tables read the right detail.
                    if (tableEntity.getState() == 2) {
                        try {
                            // The current number is set on the table entity before the entity is
                            // passed to buildOrderJson.
                            tableEntity.setNumberEntity(tableNumberEntity);
                            PendingFullOrderDetail detail = detailList.get(k);
                            // modify becomes "1" when the order has any modify entries, else stays
                            // "0"; e.g. two entries give "1".
                            String modify = "0";
                            if (detail.modifyEntries.size() > 0)
                                modify = "1";
                            // Keyed by the table number as a string, with the JSON from
                            // buildOrderJson parsed into an object as the value.
                            orderInfo.put(tableNumberEntity.getTableNumber() + "", new JSONObject(OpenTableUtils.buildOrderJson(tableEntity, detail, modify)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure reports false, but the loop and the upload below
                            // still continue.
                            notifyResult(callback, false);
                        }
                    }
                }
                k++;
            }
            try {
                jo.put("order_info", orderInfo);
                jo.put("table_id", tableEntity.getID());
                jo.put("number_id", tableEntity.getID());
                jo.put("create_time", tableEntity.getCreateTime() + "");
                jo.put("actual_person", tableEntity.getRealPerson() + "");
                jo.put("device_id", MessageHelper.getDeviceIdentifier());
                jo.put("device_type", MessageHelper.getDeviceType());
            } catch (JSONException e) {
                // On a JSON error the partly filled entry is still added to the array.
                e.printStackTrace();
            }
            jSONArray.put(jo);
        }
        Log.d("上传", "当前上传的桌号数" + list.size());
        Log.d("上传", "当前上传的订单数" + detailList.size());
        boolean something = true;
        try {
            // e.g. three tables with no stored orders give detailList size 0, so nothing is
            // uploaded and the table info is cleared below.
            if (list.size() <= 0 || detailList.size() <= 0) {
                something = false;
            } else {
                // TableRefreshCallback receives every table read above, not only those that were
                // uploaded.
                uploadOrderData(jSONArray.toString(), new TableRefreshCallback(list, callback, isBackground));
            }
        } catch (TableOperationException e) {
            notifyResult(callback, false);
        } catch (JSONException e) {
            notifyResult(callback, false);
        }
        // Clears the table info only when no upload was attempted; an upload that threw has
        // already reported false above.
        if (detailList.size() == 0 || !something) {
            try {
                deleteTableInfo(callback, isBackground);
            } catch (TableOperationException e) {
                notifyResult(callback, false);
            }
        }
        orderDB.close();
    }

    /**
     * 在本地数据库中重置指定桌台的订单信息，并删除对应的待处理订单记录。
     *
     * @param table     需要清理的桌台实体对象。
     * @param orderData 桌台订单的单号。
     * @return 未发生异常时为 true，发生异常时为 false。
     */
    static boolean clearTableOrder(TableEntity table, String orderData) throws TableOperationException {
        TableDatabase tableDB = new TableDatabase(RootApplication.getApplication());
        PendingOrderRepository orderDB = new PendingOrderRepository(RootApplication.getApplication());
        boolean success = true;
        try {
            tableDB.beginTransaction();
            // A table already in state 0 counts as nothing to clear: success is false, so nothing
            // is committed.
            if (tableDB.getTable(table.getID()).getState() != 0) {
                // orderData is the order number of the table's order, looked up before the table is emptied.
                PendingFullOrderDetail detail = orderDB.getFullOrderDetail(orderData);
                TableEntity newTable = table.emptyOrderInfo();
                // Writes the emptied table with 3 and an empty string where saveOrdersAndTables
                // passes the joined table numbers.
                success = tableDB.updateTable(newTable,
                        3, "");
                // With no stored order for orderData, only the table reset is done, and it is
                // still committed.
                if (success && detail != null) {
                    success = orderDB.removeOrder(orderData);
                }
            } else {
                success = false;
            }
            if (success) {
                tableDB.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still ends the transaction and closes both stores before this
            // false is returned.
            return false;
        } finally {
            tableDB.endTransaction();
            orderDB.close();
            tableDB.close();
        }
        // 只要未发生异常即返回 true，与事务是否提交无关
        return true;
    }

    /**
     * 请求 deleteAllOrderUrl 接口，结果交给回调处理。
     */
    public static void loadOrders(CompletionCallback callback) {
        HashMap<String, Object> baseParams = OpenTableUtils.getBaseParams();
        // Same request shape as loadTables, but against deleteAllOrderUrl, with
        // ResultCallbackAdapter handling the reply.
        ConfirmHelper.post(baseParams, RootUrlParameter.deleteAllOrderUrl, new ResultCallbackAdapter(callback));
    }
}
