/*
 * Runs table and order requests for the table screen. Most operations show the shared waiting
 * dialog and start a one-minute timeout on the shared timer. They then pass the work, with a
 * callback object built on this presenter, to the TableModelRouter; reloadTables uses
 * ConfirmHelper instead. A TableOperationException from any step goes to handleError. A
 * JSONException inside createOrder, editOrderDetail or checkout hides the dialog and toasts its
 * message. hideWaitingDialog both dismisses the dialog and stops the timer, so any path that calls
 * it also cancels the pending timeout. Results reach the screen through the TableOrderCallback
 * given to the constructor.
 */
package com.ixsalia.opentable.pos;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TimeoutTimer;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.model.TableModelRouter;
import com.ixsalia.opentable.common.model.TableOrderService;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.StringUtils;

import app.privilege.Order;

import java.util.Date;

import org.json.JSONException;

public class TableOrderPresenter implements TableOrderOperations {

    Context context;
    TableOrderCallback callback;
    private TableOrderService orderModel;
    /**
     * The timeout is 1000 * 60 = 60000 ms, one minute, and every request that starts the timer
     * uses it.
     */
    private final int timeout = 1000 * 60;
    /**
     * A single timer is shared by all requests, so starting a new request restarts the one timeout
     * slot instead of adding a second one.
     */
    TimeoutTimer timer = new TimeoutTimer();
    private Handler handler;
    /**
     * Created on first use and then reused, so at most one waiting dialog exists for each
     * presenter.
     */
    private WaitingDialog waitingDialog;

    /**
     * The context must be an Activity, because showWaitingDialog casts it to one.
     */
    public TableOrderPresenter(Context context, TableOrderCallback fragment, ReceiptPrinter printHelp) {
        this.orderModel = new TableModelRouter(context, printHelp);
        this.callback = fragment;
        this.context = context;
        // The handler is built on the context's main looper, so the timeout messages it receives
        // are handled on the main thread.
        handler = new PosTimeoutHandler(this, context.getMainLooper());
    }

    @Override
    public void queryOrderByTable(final long areaID, String msgID, long orderId) {
        try {
            timer.startTimer(handler, timeout);
            // Position 2 is passed to the dialog here; the operations use positions 0, 1 and 2.
            showWaitingDialog(2);
            orderModel.queryOrderByTable(areaID, orderId,
                    new QueryTableCallback(this));
        } catch (final TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void createOrder(final TableEntity entity, final PendingFullOrderDetail pendingOrderDetail,  long orderId) {
        try {
            showWaitingDialog(0);
            // The order id serves as both the order number and the creation time in milliseconds:
            // orderId 42 gives orderNo "42" and a createTime 42 ms after the epoch.
            entity.getNumberEntity().setOrderNo(String.valueOf(orderId));
            entity.getNumberEntity().setCreateTime(orderId);
            // The state 2 is written to both the number entity and the table, and orderType 2 is
            // set on the header below.
            entity.getNumberEntity().setTableState(2);
            entity.setState(2);
            pendingOrderDetail.header.orderNo = "" + orderId;
            pendingOrderDetail.header.createTime = new Date(orderId);
            pendingOrderDetail.header.tableNumber = "" + entity.getID();
            pendingOrderDetail.header.sequenceNo = entity.getNumberEntity().getTableNumber();
            pendingOrderDetail.header.orderType = 2;
            pendingOrderDetail.header.realPeople = entity.getNumberEntity().getRealPeople();
            // The timer starts before the model call, so a model call that never answers still
            // fires the timeout listener.
            timer.startTimerWithListener(handler, timeout, new CreateOrderCallback(this, entity, pendingOrderDetail));
            try {
                // The inner catch handles only JSONException; a TableOperationException falls
                // through to the outer catch and handleError.
                orderModel.createTableNumber(entity, pendingOrderDetail, orderId, new AssignOrderIdCallback(this, entity, pendingOrderDetail));
            } catch (JSONException e) {
                e.printStackTrace();
                // Hiding the dialog also stops the timer that was just started, so no timeout
                // follows the toast.
                hideWaitingDialog();
                callback.toastErrorMessage(e.getMessage());
            }
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    /**
     * 编辑订单信息
     *
     * @param entity
     * @param newPendingOrderDetail 订单修改后记内容
     * @param oldPendingOrderDetail 订单原始内容
     * @param diffPendingOrderDetails 订单修改的条目的差异。
     */
    @Override
    public void editOrderDetail(final TableEntity entity, final PendingFullOrderDetail newPendingOrderDetail, final PendingFullOrderDetail oldPendingOrderDetail, PendingFullOrderDetail diffPendingOrderDetails) {
        try {
            showWaitingDialog(1);
            // The head count is copied from the table's number entity before the edit is sent, so
            // the new detail carries the table's current value.
            newPendingOrderDetail.header.realPeople = entity.getNumberEntity().getRealPeople();
            timer.startTimerWithListener(handler, timeout, new MainThreadEditCallback(this, entity, newPendingOrderDetail));
            try {
                // The model receives the new detail, the old detail and the diff together.
                orderModel.splitOrder(entity, newPendingOrderDetail, oldPendingOrderDetail, diffPendingOrderDetails, new OrderEditCallback(this, entity, newPendingOrderDetail));
            } catch (JSONException e) {
                e.printStackTrace();
                hideWaitingDialog();
                callback.toastErrorMessage(e.getMessage());
            }
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void changeTableState(final AreaEntity areaEntity, final TableEntity entity, final int state) {
        try {
            showWaitingDialog(0);
            timer.startTimer(handler, timeout);
            orderModel.changeTableNumber(entity, state, new EditTableStateCallback(this, state, areaEntity, entity));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void queryOrderDetail(String orderID, long areaID, boolean isQueryMore) {
        try {
            showWaitingDialog(1);
            timer.startTimer(handler, timeout);
            // The last argument goes to OrderDetailCallback unchanged, whichever interface name it
            // has.
            orderModel.queryOrderDetail(orderID, areaID, new OrderDetailCallback(this, isQueryMore));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void checkout(final String hangUpID,
                         final TableEntity tableEntity,
                         final PendingFullOrderDetail pendingOrderDetail,
                         final Order order,
                         final boolean isTableFree) {
        try {
            showWaitingDialog(0);
            // The sequence number is taken from the table's number entity before any charge data
            // is copied.
            pendingOrderDetail.header.sequenceNo = tableEntity.getNumberEntity().getTableNumber();
            try {
                // Discount, payable and tax are copied only when an order exists and charge info
                // is enabled; otherwise the header keeps its own values.
                if (order != null&&OpenTableUtils.isChargeInfoEnabled()){
                    pendingOrderDetail.header.discount = order.discount;
                    pendingOrderDetail.header.serviceCharge = order.getPayable();
                    // The tax info is set only when the order has a tax map, so a null map leaves
                    // any earlier taxInfo in place.
                    if (order.getTaxMap()!=null){
                        pendingOrderDetail.header.taxInfo = OpenTableUtils.formatTaxMap(order.getTaxMap());
                    }
                }
                // The timeout listener and the result callback are built with the same order and
                // isTableFree, so either path can report the same transfer.
                timer.startTimerWithListener(handler, timeout,
                        new TransferCallback(this, order, isTableFree));
                orderModel.submitOrderDetail(tableEntity, pendingOrderDetail, order,
                        new TransferResultCallback(this, order, isTableFree));
            } catch (JSONException e) {
                e.printStackTrace();
                hideWaitingDialog();
                callback.toastErrorMessage(e.getMessage());
            }
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    public void handleError(final TableOperationException e) {
        // The message is toasted and logged only when StringUtils.isNull reports a title; the
        // dialog is hidden and the trace printed in every case.
        if (!StringUtils.isNull(e.getTitle())) {
            callback.toastErrorMessage(e.getTitle());
            Log.d(e.getTitle(), e.getDetail());
        }
        hideWaitingDialog();
        e.printStackTrace();
    }

    @Override
    public void emptyTableDetail(final TableEntity entity, long tableArrangeID) {
        try {
            timer.startTimer(handler, timeout);
            showWaitingDialog(2);
            String orderId = entity.getNumberEntity().getOrderNo();
            // The order number, the table and the arrangement id are passed together, and
            // PendingOrderCallback receives the result.
            orderModel.updateTableOrder(entity, orderId + "", tableArrangeID, new PendingOrderCallback(this));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void handleWholeTable(TableEntity entity) {
        // The value -1 means the order is asked for by the whole table and not by one number.
        takeUpTableOrder(entity, -1, false);
    }

    @Override
    public void editTable(TableEntity entity) {
        // The table's own number is used as the arrangement id, so the order of that number is
        // edited.
        takeUpTableOrder(entity, entity.getNumberEntity().getTableNumber(), false);
    }

    @Override
    public void checkout(TableEntity entity, long tableArrangeID) {
        // Settle is true only on this path, which tells TakeUpOrderCallback to settle the loaded
        // order.
        takeUpTableOrder(entity, tableArrangeID, true);
    }

    /**
     * Loads the open order of the table's number tableArrangeID (-1: the table's) for the screen.
     */
    private void takeUpTableOrder(TableEntity entity, long tableArrangeID, boolean settle) {
        try {
            showWaitingDialog(1);
            timer.startTimer(handler, timeout);
            // As the screen's tap on a busy table: in network mode the order is asked for by the
            // table, else by its order number.
            String orderNo = OpenTableUtils.isNetworkMode() ? String.valueOf(entity.getID()) : entity.getNumberEntity().getOrderNo();
            orderModel.queryOrderDetail(orderNo, tableArrangeID, new TakeUpOrderCallback(this, entity, settle));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void loadAreaList() {
        try {
            timer.startTimer(handler, timeout);
            showWaitingDialog(2);
            // The area list is loaded through handleTableEvent, and QueryAreaCallback receives the
            // result.
            orderModel.handleTableEvent(new QueryAreaCallback(this));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void showWaitingDialog(int event) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
        }
        // The position is updated on every call, so a dialog that is already showing moves to the
        // new position.
        waitingDialog.setPosition(event);
        // A finishing Activity gets no dialog shown, but the position is still stored.
        if (!((Activity) context).isFinishing())
            waitingDialog.show();
    }

    @Override
    public void hideWaitingDialog() {
        if (waitingDialog != null)
            waitingDialog.dismiss();
        // The timer is stopped even when no dialog was ever created, so this call also cancels a
        // timeout started without a dialog.
        timer.stopTimerTask();
    }

    @Override
    public void reloadTables(boolean now) {
        try {
            // Only a call with true shows the dialog, but the timer starts in both cases.
            if(now){
                showWaitingDialog(0);
            }
            timer.startTimer(handler, timeout);
            // This call goes through the static ConfirmHelper and not through orderModel; the
            // false flag is passed unchanged.
            ConfirmHelper.initAreaTableNet(false, new InitAreaCallback(this));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void moveTable(final AreaEntity areaEntity, final TableEntity from, final TableEntity to, long tableArrangeID) {
        try {
            showWaitingDialog(2);
            timer.startTimer(handler, timeout);
            // The area is not part of the move request; it is only passed to TableChangeCallback
            // for the result.
            orderModel.moveOrder(from, to, tableArrangeID, new TableChangeCallback(this, areaEntity));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    @Override
    public void dispatchQueryResult(final TableOrderEntity orderEntity) {
        // Forwards the query result, with this presenter as the operations.
        TableOrderActions.dispatchOrder(this, orderEntity);
    }

    @Override
    public void dispatchOrderEvent(final String openOrTransact, final long orderID, int event) {
        TableOrderActions.dispatchOrderDetail(this, openOrTransact, orderID, event);
    }

    @Override
    public void reloadTablesWithDialog() {
        reloadTables(true);
    }

    final void notifyCallbackInMainThread(Order order, boolean isTableServicePay) {
        // Posts TransferAfterRunnable to the main thread, so the screen callback runs there even
        // when this method is called from another thread.
        ThreadUtil.runInMainThread(new TransferAfterRunnable(this, order, isTableServicePay));
    }

}
