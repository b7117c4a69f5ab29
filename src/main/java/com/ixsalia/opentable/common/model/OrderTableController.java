package com.ixsalia.opentable.common.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.FullOrderListener;
import com.ixsalia.opentable.common.OrderDetailListener;
import com.ixsalia.opentable.common.PendingOrderCallback;
import com.ixsalia.opentable.common.ResponseHandler;
import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TableUpdateCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import app.pay.settings.PosSettings;
import app.privilege.Order;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Table operations of a POS whose tables are kept elsewhere (the cloud service, or the LAN host
 * POS): each change is sent to the table service first; when it is taken, the same change is made
 * to the tables kept here through {@link #tableOrderManager}. A refused request leaves them as they
 * are and reports failure.
 */
public class OrderTableController implements TableOrderService {
    private final Context context;
    final LocalTableOrderService tableOrderManager;

    public OrderTableController(Context context, LocalTableOrderService tableOrderManager) {
        this.context = context;
        this.tableOrderManager = tableOrderManager;
    }

    /** What is done with the local tables once the service took a request. */
    private interface LocalStep {
        void run() throws TableOperationException, JSONException;
    }

    private static HashMap<String, Object> params(TableEntity table) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shop_id", PosSettings.getInstance().getShopId());
        params.put("device_id", MessageHelper.getDeviceIdentifier());
        if (table != null) {
            params.put("table_id", table.getID());
            if (table.getNumberEntity() != null) {
                params.put("number_id", table.getNumberEntity().getTableNumber());
                params.put("order_no", table.getNumberEntity().getOrderNo());
            }
        }
        return params;
    }

    /**
     * Posts params to url; on success runs local, otherwise tells failed (when given) that the
     * request was refused.
     */
    private static void send(HashMap<String, Object> params, String url, final LocalStep local, final CompletionCallback failed) {
        ConfirmHelper.post(params, url, new ResponseHandler() {
            @Override
            public void handleResponse(NetworkResponse response) throws JSONException, TableOperationException {
                if (response.success) {
                    local.run();
                } else if (failed != null) {
                    failed.onComplete(false);
                }
            }
        });
    }

    @Override
    public void applyTableOrder(final long curTableID, final long curOrderID, final TableUpdateCallback callback) {
        HashMap<String, Object> params = params(ConfirmHelper.getTable(curTableID));
        params.put("order_id", curOrderID);
        send(params, RootUrlParameter.orderConfirmUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException {
                tableOrderManager.applyTableOrder(curTableID, curOrderID, callback);
            }
        }, null);
    }

    @Override
    public void applyTableMerge(final long curNumberID, final long tableNumberID, final TableListCallback callback) {
        HashMap<String, Object> params = params(ConfirmHelper.getTable(tableNumberID));
        params.put("target_table_id", curNumberID);
        params.put("number_id", -1);
        send(params, RootUrlParameter.changeTableUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException {
                tableOrderManager.applyTableMerge(curNumberID, tableNumberID, callback);
            }
        }, null);
    }

    @Override
    public void checkoutTable(final long tableID, final CompletionCallback callback) {
        send(params(ConfirmHelper.getTable(tableID)), RootUrlParameter.completeOrderUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException {
                tableOrderManager.checkoutTable(tableID, callback);
            }
        }, callback);
    }

    @Override
    public void changeTableNumber(final TableEntity tableEntity, final int desTableID, final CompletionCallback callback) {
        HashMap<String, Object> params = params(tableEntity);
        params.put("state", desTableID);
        params.put("real_people", tableEntity.getNumberEntity() == null ? 0 : tableEntity.getNumberEntity().getRealPeople());
        send(params, RootUrlParameter.orderStatusPushUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException {
                tableOrderManager.changeTableNumber(tableEntity, desTableID, callback);
            }
        }, callback);
    }

    @Override
    public void moveOrder(TableEntity curTableEntity, TableEntity orignTableEntity, long detailID, TableMoveCallback callback) {
        HashMap<String, Object> params = params(curTableEntity);
        params.put("target_table_id", orignTableEntity.getID());
        params.put("number_id", detailID);
        TableMoveTask task = new TableMoveTask(this, curTableEntity, orignTableEntity, detailID, callback);
        ConfirmHelper.post(params, RootUrlParameter.changeTableUrl,
                new com.ixsalia.opentable.common.model.TableMoveCallback(task, params));
    }

    @Override
    public void settleTable(final TableEntity tableEntity, final CompletionCallback callback) {
        send(params(tableEntity), RootUrlParameter.completeOrderUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException {
                tableOrderManager.settleTable(tableEntity, callback);
            }
        }, callback);
    }

    @Override
    public void createTableNumber(final TableEntity tableEntity, final PendingFullOrderDetail pfod, final long curAreaID, final TableOperationCallback callback) {
        HashMap<String, Object> params = params(tableEntity);
        params.put("order_data", new Gson().toJson(pfod));
        send(params, RootUrlParameter.orderOrderUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException {
                tableOrderManager.createTableNumber(tableEntity, pfod, curAreaID, callback);
            }
        }, new CompletionCallback() {
            @Override
            public void onComplete(boolean success) throws TableOperationException {
                callback.onResult(false, "");
            }
        });
    }

    @Override
    public void submitOrderDetail(final TableEntity tableEntity, final PendingFullOrderDetail pfod, final Order orderMain, final CompletionCallback callback) {
        HashMap<String, Object> params = params(tableEntity);
        params.put("order_data", new Gson().toJson(pfod));
        send(params, RootUrlParameter.completeOrderUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException, JSONException {
                tableOrderManager.submitOrderDetail(tableEntity, pfod, orderMain, callback);
            }
        }, callback);
    }

    @Override
    public void splitOrder(final TableEntity tableEntity, final PendingFullOrderDetail temp, final PendingFullOrderDetail pfd_single,
                           final PendingFullOrderDetail pfd_new, final DetailChangeListener listener) {
        HashMap<String, Object> params = params(tableEntity);
        params.put("order_data", new Gson().toJson(temp));
        params.put("modify_data", new Gson().toJson(pfd_new));
        send(params, RootUrlParameter.orderOrderUrl, new LocalStep() {
            @Override
            public void run() {
                tableOrderManager.splitOrder(tableEntity, temp, pfd_single, pfd_new, listener);
            }
        }, new CompletionCallback() {
            @Override
            public void onComplete(boolean success) {
                listener.onDetailChanged(null, false);
            }
        });
    }

    @Override
    public void saveFullOrder(TableEntity table, PendingFullOrderDetail pfod, String operators, String strTableNumber, String posID,
                              String ConsumerID, String ConsumerName, int ectid, CompletionCallback callback) throws TableOperationException {
        TableOrderActions.submitFullOrder(this, table, pfod, operators, strTableNumber, posID, ConsumerID, ConsumerName, ectid, callback);
    }

    @Override
    public void updateTableOrder(final TableEntity tableEntity, String orderNo, final long tableID, final FullOrderListener listener) {
        HashMap<String, Object> params = params(tableEntity);
        params.put("order_no", orderNo);
        ConfirmHelper.post(params, RootUrlParameter.unfinishedOrderUrl, new ResponseHandler() {
            @Override
            public void handleResponse(NetworkResponse response) {
                java.util.ArrayList<PendingFullOrderDetail> orders = new java.util.ArrayList<>();
                if (response.success && response.message != null && response.message.startsWith("[")) {
                    PendingFullOrderDetail[] parsed = new Gson().fromJson(response.message, PendingFullOrderDetail[].class);
                    if (parsed != null) {
                        java.util.Collections.addAll(orders, parsed);
                    }
                }
                listener.onFullOrderReady(orders, tableEntity, response.success);
            }
        });
    }

    @Override
    public void loadTableState(AreaEntity areaEntity, CompletionCallback callback) throws TableOperationException {
        tableOrderManager.loadTableState(areaEntity, callback);
    }

    @Override
    public void handleTableEvent(final AreaListCallback tableEventCallback) throws TableOperationException {
        ConfirmHelper.initAreaTableNet(true, new CompletionCallback() {
            @Override
            public void onComplete(boolean success) {
                tableOrderManager.handleTableEvent(tableEventCallback);
            }
        });
    }

    @Override
    public void openTableNumber(final String tableNumberID, final long oldOrderID, final PendingOrderCallback callback) {
        HashMap<String, Object> params = params(null);
        params.put("table_id", tableNumberID);
        params.put("order_id", oldOrderID);
        ConfirmHelper.post(params, RootUrlParameter.unfinishedOrderUrl, new ResponseHandler() {
            @Override
            public void handleResponse(NetworkResponse response) {
                PendingFullOrderDetail order = null;
                if (response.success && response.message != null && response.message.startsWith("{")) {
                    order = new Gson().fromJson(response.message, PendingFullOrderDetail.class);
                }
                TableEntity table = ConfirmHelper.getTable(com.ixsalia.util.StringUtils.parseLong(tableNumberID));
                callback.onOrder(order, table.getTableName(), table.getRealPerson());
            }
        });
    }

    @Override
    public void requestTableNumber(String tableNumberID, TableOperationCallback callback) throws TableOperationException {
        tableOrderManager.requestTableNumber(tableNumberID, callback);
    }

    @Override
    public void cancelTable(TableEntity table, CompletionCallback callback) throws TableOperationException {
        tableOrderManager.cancelTable(table, callback);
    }

    @Override
    public void releaseTable(long tableID, CompletionCallback callback) throws TableOperationException {
        tableOrderManager.releaseTable(tableID, callback);
    }

    @Override
    public void reopenTable(final long tableID, final CompletionCallback callback) {
        send(params(ConfirmHelper.getTable(tableID)), RootUrlParameter.orderConfirmUrl, new LocalStep() {
            @Override
            public void run() throws TableOperationException {
                tableOrderManager.reopenTable(tableID, callback);
            }
        }, callback);
    }

    @Override
    public void queryOrderByTable(final long areaID, final long orderID, final TableListCallback callback) throws TableOperationException {
        ConfirmHelper.initAreaTableNet(true, new CompletionCallback() {
            @Override
            public void onComplete(boolean success) {
                tableOrderManager.queryOrderByTable(areaID, orderID, callback);
            }
        });
    }

    @Override
    public void queryOrderDetail(final String orderNo, long tableNumber, final OrderDetailListener listener) {
        HashMap<String, Object> params = params(null);
        params.put("order_no", orderNo);
        params.put("number_id", tableNumber);
        ConfirmHelper.post(params, RootUrlParameter.unfinishedOrderUrl, new ResponseHandler() {
            @Override
            public void handleResponse(NetworkResponse response) {
                PendingFullOrderDetail order = null;
                if (response.success && response.message != null && response.message.startsWith("{")) {
                    order = new Gson().fromJson(response.message, PendingFullOrderDetail.class);
                }
                int result = order != null ? 1 : response.success ? -2 : response.errorCode;
                listener.onOrderDetailLoaded(order, orderNo, result);
            }
        });
    }
}
