/*
 * Implements TableOrderService by forwarding each call to one of three back ends, each created the
 * first time it is needed and then reused. getActiveModel chooses per call: the remote
 * OrderTableController when the network is up and remote mode is on, LocalTableOrderService in
 * local mode, and TableOrderManager otherwise. Cancel, number request, release, state load,
 * checkout and settle skip that choice and go to the local service. saveFullOrder instead hands
 * the router itself to TableOrderActions, so calls made on that argument are routed the same way.
 * The cached instances are never cleared, so a mode change only switches which field is returned.
 */
package com.ixsalia.opentable.common.model;

import android.content.Context;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.FullOrderListener;
import com.ixsalia.opentable.common.OrderDetailListener;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.PendingOrderCallback;
import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TableUpdateCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.NetworkUtils;

import app.privilege.Order;

import org.json.JSONException;

/**
 * Table model router.<br>
 * 桌位模式管理
 * {@link #getActiveModel()}
 */
public class TableModelRouter implements TableOrderService {
    private Context context;
    private ReceiptPrinter orderDataSource;
    /**
     * Used when neither remote mode with a network nor local mode applies.
     */
    private TableOrderService fallbackModel;
    /**
     * Shared by getCachedModel and the local branch of getActiveModel, so both paths reach one
     * LocalTableOrderService instance.
     */
    private TableOrderService cachedModel;
    /**
     * Created once and then reused while remote mode and the network hold.
     */
    private TableOrderService remoteModel;

    public TableModelRouter(Context context, ReceiptPrinter orderDataSource) {
        this.context = context;
        this.orderDataSource = orderDataSource;
    }

    /**
     * Ignores the network and the mode setting, so callers get the local service even when remote
     * mode is active.
     */
    private TableOrderService getCachedModel() {
        if (null == cachedModel) {
            cachedModel = new LocalTableOrderService(context, orderDataSource);
        }
        return cachedModel;
    }

    /**
     * The choice is remade on every call, so losing the network between two calls sends the second
     * one elsewhere. Example: remote mode without a network fails the first test, and if
     * isLocalMode is also false the call lands on TableOrderManager.
     */
    public TableOrderService getActiveModel() {
        if (NetworkUtils.isNetworkAvailable(context)
                && (OpenTableUtils.isRemoteMode())) {
            if (null == remoteModel) {
                // The controller gets its own LocalTableOrderService, a separate instance from
                // cachedModel.
                remoteModel = new OrderTableController(context, new LocalTableOrderService(context, orderDataSource));
            }
            return remoteModel;
        } else if (OpenTableUtils.isLocalMode()) {
            if (null == cachedModel) {
                cachedModel = new LocalTableOrderService(context, orderDataSource);
            }
            return cachedModel;
        } else {
            if (null == fallbackModel) {
                fallbackModel = new TableOrderManager(context);
            }
            return fallbackModel;
        }
    }

    @Override
    public void handleTableEvent(AreaListCallback listener) throws TableOperationException {
        getActiveModel().handleTableEvent(listener);
    }

    /**
     * Cancelling always uses the local service, as do number requests, release, state loading,
     * checkout and settling, so these calls never reach the remote or fallback back end.
     */
    @Override
    public void cancelTable(TableEntity table, CompletionCallback listener)
            throws TableOperationException {
        getCachedModel().cancelTable(table, listener);
    }

    /**
     * Reopening, like merging, renumbering, moving, opening, creating, splitting, updating,
     * submitting and querying, follows getActiveModel, so its back end can differ from the one
     * that cancelled or checked out the same table.
     */
    @Override
    public void reopenTable(long tableNum, CompletionCallback completionListener)
            throws TableOperationException {
        getActiveModel().reopenTable(tableNum, completionListener);
    }

    @Override
    public void requestTableNumber(String needTableNum, TableOperationCallback listener)
            throws TableOperationException {
        getCachedModel().requestTableNumber(needTableNum, listener);
    }

    @Override
    public void releaseTable(long tableNum, CompletionCallback cl) throws TableOperationException {
        getCachedModel().releaseTable(tableNum, cl);
    }

    @Override
    public void loadTableState(AreaEntity area, CompletionCallback completionListener)
            throws TableOperationException {
        getCachedModel().loadTableState(area, completionListener);
    }

    @Override
    public void checkoutTable(long tNum, CompletionCallback completionListener)
            throws TableOperationException {
        getCachedModel().checkoutTable(tNum, completionListener);
    }

    @Override
    public void applyTableMerge(long srcNum, long tarNum,
                                TableListCallback completionListener) throws TableOperationException {
        getActiveModel().applyTableMerge(srcNum, tarNum, completionListener);
    }

    @Override
    public void settleTable(TableEntity table, CompletionCallback completionListener)
            throws TableOperationException {
        getCachedModel().settleTable(table, completionListener);
    }

    @Override
    public void changeTableNumber(TableEntity table, int newTableNum,
                                  CompletionCallback completionListener) throws TableOperationException {
        getActiveModel().changeTableNumber(table, newTableNum, completionListener);
    }

    @Override
    public void applyTableOrder(long srcNum, long tarNum, TableUpdateCallback completionListener)
            throws TableOperationException {
        getActiveModel().applyTableOrder(srcNum, tarNum, completionListener);
    }

    @Override
    public void moveOrder(TableEntity srcTable, TableEntity tarTable, long flag,
                          TableMoveCallback tableOrderMarker) throws TableOperationException {
        getActiveModel().moveOrder(srcTable, tarTable, flag, tableOrderMarker);
    }

    @Override
    public void openTableNumber(String tableNumber, long amount,
                                PendingOrderCallback completionListener) throws TableOperationException {
        getActiveModel().openTableNumber(tableNumber, amount, completionListener);
    }

    /**
     * 开台点菜
     *
     * @param table                  Table.<br>
     *                               台信息
     * @param orderDetails           PendingFullOrderDetail objects.<br>
     *                               待完成订单详情
     * @param tableNumberPrimaryKeyId TableNumberPrimaryKeyID
     */
    @Override
    public void createTableNumber(TableEntity table, PendingFullOrderDetail orderDetails, long tableNumberPrimaryKeyId,
            TableOperationCallback tableOrderCallback)
    throws TableOperationException, JSONException {
        getActiveModel().createTableNumber(table, orderDetails, tableNumberPrimaryKeyId, tableOrderCallback);
    }

    /**
     * Split order to two orders.<br>
     * 拆分订单为两个
     *
     * @param table      Table. <br>
     *                   拆分前台位
     * @param srcDetails Source order detail. <br>
     *                   拆分前原始订单
     * @param newDetails Split order detail. <br>
     *                   拆分后
     * @param oldDetails 拆分后剩余
     */
    @Override
    public void splitOrder(TableEntity table, PendingFullOrderDetail srcDetails, PendingFullOrderDetail newDetails,
            PendingFullOrderDetail oldDetails, DetailChangeListener tableOrderCallback)
    throws TableOperationException, JSONException {
        getActiveModel().splitOrder(table, srcDetails, newDetails, oldDetails, tableOrderCallback);
    }

    @Override
    public void updateTableOrder(TableEntity table, String taskData,
                                 long tableNumberPrimaryKeyId, FullOrderListener completionListener)
            throws TableOperationException {
        getActiveModel().updateTableOrder(table, taskData, tableNumberPrimaryKeyId, completionListener);
    }

    @Override
    public void submitOrderDetail(TableEntity table, PendingFullOrderDetail details,
                                  Order order, CompletionCallback cl)
            throws TableOperationException, JSONException {
        getActiveModel().submitOrderDetail(table, details, order, cl);
    }

    @Override
    public void saveFullOrder(TableEntity table, PendingFullOrderDetail details, String employeePassword,
                              String reason, String nubersOfPersons, String note, String employeeNumber, int engineOpenCashBox, CompletionCallback cl)
            throws TableOperationException {
        // Passes the router, not a back end chosen here, to TableOrderActions.submitFullOrder, so
        // any service calls made on that argument are routed per method as above.
        TableOrderActions.submitFullOrder(this, table, details, employeePassword, reason,
                nubersOfPersons, note, employeeNumber, engineOpenCashBox, cl);
    }

    @Override
    public void queryOrderByTable(long areaID, long orderID, TableListCallback callback)
            throws TableOperationException {
        getActiveModel().queryOrderByTable(areaID, orderID, callback);
    }

    @Override
    public void queryOrderDetail(String orderNo, long tableNumber, OrderDetailListener listener)
            throws TableOperationException {
        getActiveModel().queryOrderDetail(orderNo, tableNumber, listener);
    }
}
