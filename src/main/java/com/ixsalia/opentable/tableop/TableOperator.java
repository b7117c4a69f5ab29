/*
 * Starts the table actions and drives their callback chains. Each public action shows the waiting
 * dialog, calls tableModel and passes a package callback. Close, delete and settle callbacks then
 * call runTableOperation with actions 2, 3 and 1, and post the outcome to view. Transfer instead
 * checks the destination table and deletes it. A TableOperationException caught while starting
 * goes to handleError, which closes the dialog.
 */
package com.ixsalia.opentable.tableop;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.PlaceholderListener;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.model.TableModelRouter;
import com.ixsalia.opentable.common.model.TableOrderService;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

/**
 * 桌台操作类
 * 功能：<br>
 * 1. 关台<br>
 * 2. 结账 <br>
 * 3. 删除桌号 <br>
 */

public class TableOperator implements TableOpTag, PlaceholderListener {
    TableOpView view;
    /**
     * Created on the first showWaitingDialog, made non-cancelable and reused afterwards;
     * hideWaitingDialog tolerates it still being null.
     */
    private WaitingDialog waitingDialog;
    private TableOrderService tableModel;
    Context context;

    public TableOperator(Context context, TableOpView tableOpView, ReceiptPrinter printer) {
        tableModel = new TableModelRouter(context,printer);
        view = tableOpView;
        this.context = context;
    }

    /**
     * 删除桌号
     *
     * @param tableId 桌号ID
     */
    public void deleteTable(final long tableId) {
        try {
            showWaitingDialog();
            // A TableOperationException thrown before releaseTable returns lands in the catch,
            // including one from a callback run synchronously inside it.
            tableModel.releaseTable(tableId, new DeleteCallback(this, tableId));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    public void hideWaitingDialog() {
        Dialog waitingDialog = this.waitingDialog;
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }


    /**
     * 转单
     *
     * @param sourceTableID
     * @param destTableID
     */
    public void transferTable(final long sourceTableID, final long destTableID) {
        try {
            showWaitingDialog();
            // DeleteCheckCallback gets destTableID, so the table checked and deleted afterwards is
            // the destination, not the source.
            tableModel.applyTableOrder(sourceTableID, destTableID, new DeleteCheckCallback(this, destTableID));
        } catch (TableOperationException tableOperationException) {
            handleError(tableOperationException);
        }
    }

    /**
     * 关台
     *
     * @param table 桌号对象
     */
    public void closeTable(TableEntity table) {
        try {
            showWaitingDialog();
            tableModel.cancelTable(table, new CheckoutCallback(this, table));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }


    /**
     * 结账并重置桌号
     *
     * @param table       桌号对象
     * @param isDirectPay 是否快速结账
     */
    public void saveTable(TableEntity table, boolean isDirectPay) {
        try {
            showWaitingDialog();
            tableModel.settleTable(table, new TransferCallback(this, table, isDirectPay));
        } catch (TableOperationException tableOperationException) {
            handleError(tableOperationException);
        }
    }

    /**
     * 执行桌台操作；无网络时直接回调成功
     */
    final void runTableOperation(long tableId, int action, CompletionCallback callback) throws TableOperationException {
        // The notice is attempted only when shouldSendNotice is true and the network is up; its
        // arguments are passed as they stand.
        if (OpenTableUtils.shouldSendNotice()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                OpenTableUtils.sendNotice(context, "", "", 3006);
            }
        }
        // Online, the ID goes to SyncThread as a string (42 becomes "42"), and the result is
        // wrapped in PermissionGateCallback. Offline, the callback gets true at once on the
        // calling thread, so the flow goes on without a sync.
        if (NetworkUtils.isNetworkAvailable(context)) {
            new TableSyncClient.SyncThread(context, "" + tableId, action, new PermissionGateCallback(this, callback)).start();
        } else {
            callback.onComplete(true);
        }
    }

    public void handleError(TableOperationException tableOperationException) {
        // If StringUtils.isNull does not flag the title, it is toasted and logged with the title
        // as tag and the detail as message. Otherwise only the stack trace is printed.
        if (!StringUtils.isNull(tableOperationException.getTitle())) {
            view.toastErrorMessage(tableOperationException.getTitle());
            Log.d(tableOperationException.getTitle(), tableOperationException.getDetail());
        } else {
            tableOperationException.printStackTrace();
        }
        hideWaitingDialog();
    }
}
