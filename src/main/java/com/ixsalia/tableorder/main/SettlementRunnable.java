/*
 * Saves an order inside a model transaction and reports each stage as a message to a
 * SettlementHandler. A member sale in online member mode must also sync its order number before
 * the commit mark. startSettlement separately starts a PrintOrderThread, attaching a pending order
 * detail when one is set or can be looked up.
 */
package com.ixsalia.tableorder.main;

import android.os.Handler;

import app.privilege.Order;

import com.ixsalia.entity.CartItem;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

public class SettlementRunnable implements Runnable {

    ActivityRoot activity;
    /**
     * These are the message codes sent to handler. A run ends with an error, with a retry, or with
     * success followed by print, and finished is sent after each of them.
     */
    private final int msgOrderNo = 1;
    private final int msgSuccess = 2;
    private final int msgPrint = 3;
    private final int msgError = 4;
    private final int msgRetry = 5;
    private final int msgFinished = 6;
    private Order orderData;
    private boolean autoPrint;
    SettlementCallback callback;
    Handler handler = new SettlementHandler(this);
    ConfirmDialog confirmDialog;
    PendingFullOrderDetail pendingDetail = null;

    public SettlementRunnable(ActivityRoot activity, Order orderData, boolean autoPrint, SettlementCallback callback) {
        this.activity = activity;
        this.orderData = orderData;
        this.autoPrint = autoPrint;
        this.callback = callback;
    }

    private boolean isVipSettlement() {
        return activity.getIxsaliaPreferenceManager().isOnlineMemberMode() && orderData.vipEntity != null;
    }

    @Override
    public void run() {
        PosActivitySettlementModel model = new PosActivitySettlementModel(activity);
        try {
            model.beginTransaction();
            // A non-null string from saveOrder is an error text; it is sent as the message object,
            // and the run stops before the transaction is marked successful.
            String error = model.saveOrder(orderData);
            if (error != null) {
                handler.obtainMessage(msgError, error).sendToTarget();
                return;
            }

            // Ordinary sales report the order number at once. Member sales must sync it instead,
            // and a failed sync resets the order and asks for a retry without committing.
            if (!isVipSettlement()) {
                handler.obtainMessage(msgOrderNo, orderData.orderNo).sendToTarget();
            } else if (!PosActivitySettlementModel.syncOrderNo(orderData.orderNo)) {
                // 流水号同步失败
                orderData.resetOrder();
                handler.obtainMessage(msgRetry).sendToTarget();
                return;
            }
            model.setTransactionSuccessful();
            handler.obtainMessage(msgSuccess, orderData).sendToTarget();

            // arg1 carries autoPrint as 1 or 0, and obj carries the saved order.
            handler.obtainMessage(msgPrint, autoPrint ? 1 : 0, 0, orderData).sendToTarget();
        } finally {
            // The finally block ends and closes the transaction on every path, including the early
            // returns, and always sends msgFinished last.
            model.endTransaction();
            model.close();
            handler.obtainMessage(msgFinished).sendToTarget();
        }
    }

    /**
     * 开始结算，在打印线程中处理订单
     */
    void startSettlement(Order order) {
        Thread thread;
        // A pendingDetail set on this object takes precedence over any lookup.
        if (pendingDetail != null) {
            thread = new PrintOrderThread(activity, order, pendingDetail);
        } else {
            //若包含套餐且有挂单号，则查询挂单详情后交给打印线程
            if (hasMealSet(order) && order.remark != null) {
                final PendingOrderModel pendingOrderDao = new PendingOrderModel(activity);
                final PendingFullOrderDetail orderDetail = pendingOrderDao.getPendingOrderDetail(order.remark);
                pendingOrderDao.close();
                thread = new PrintOrderThread(activity, order, orderDetail);
            } else {
                thread = new PrintOrderThread(activity, order);
            }
        }
        thread.start();
    }

    private boolean hasMealSet(Order order) {
        // Returns true as soon as one cart item reports isSelected(); an empty goods list gives
        // false.
        for (CartItem cartItem : order.goodsList) {
            if (cartItem.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public interface SettlementCallback {

        void onPrepare();

        void onRetry();

        void onConfirm();

        void onResult(Order order, boolean autoPrint);

    }

}
