/*
 * Drives table operations for a view. Each public action shows a non-cancelable waiting dialog,
 * calls the TableModelRouter built in the constructor, and passes a callback object that carries
 * the result onward. Checkout, state loading and table-number requests chain into dispatchRequest,
 * which starts a sync thread when the device is online and otherwise reports success at once;
 * reopening ends directly in FinishCallback. The helper classes read the callback field, report to
 * it, and call hideWaitingDialog when a chain ends. A TableOperationException thrown while
 * starting an action goes to handleError.
 */
package com.ixsalia.opentable.action;

import android.content.Context;
import android.util.Log;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.PlaceholderListener;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.model.TableModelRouter;
import com.ixsalia.opentable.tableop.TableSyncClient;
import com.ixsalia.opentable.common.model.TableOrderService;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

public class TableOperationPresenter implements WaitingDialogHost, PlaceholderListener {
    OperationCallback callback;
    private Context context;
    private TableOrderService model;
    /**
     * Created lazily on the first show and reused afterwards; it is null until then, which
     * hideWaitingDialog checks for.
     */
    private WaitingDialog waitingDialog;

    public TableOperationPresenter(Context context, OperationCallback viewCallback, ReceiptPrinter cashboxPrinter) {
        this.model = new TableModelRouter(context, cashboxPrinter);
        this.callback = viewCallback;
        this.context = context;
    }

    public void unlockTable(long orderId) {
        try {
            showWaitingDialog();
            this.model.checkoutTable(orderId, new IdOperationCallback(this, orderId));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    public void closeTable(long orderId) {
        try {
            showWaitingDialog();
            this.model.reopenTable(orderId, new FinishCallback(this));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    public void saveEntity(AreaEntity entity) {
        try {
            showWaitingDialog();
            this.model.loadTableState(entity, new EntitySaveCallback(this, entity));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    public void hideWaitingDialog() {
        if (this.waitingDialog != null) {
            this.waitingDialog.dismiss();
        }
    }

    public void showWaitingDialog() {
        if (this.waitingDialog == null) {
            this.waitingDialog = new WaitingDialog(this.context);
            // Not cancelable, so it stays up until hideWaitingDialog dismisses it.
            this.waitingDialog.setCancelable(false);
        }
        this.waitingDialog.show();
    }

    public void pinTable(String tableNumber) {
        try {
            showWaitingDialog();
            this.model.requestTableNumber(tableNumber, new OrderResultListener(this, tableNumber));
        } catch (TableOperationException e) {
            handleError(e);
        }
    }

    /**
     * requestType is 1 in the pinTable chain and 2 after a checkout or save; the id is sent to the
     * sync thread as its decimal string.
     */
    final void dispatchRequest(long id, int requestType, CompletionCallback completionCallback)
            throws TableOperationException {
        if ((OpenTableUtils.shouldSendNotice()) && (NetworkUtils.isConnected(this.context))) {
            OpenTableUtils.sendNotice(this.context, "", "", 3006);
        }
        if (NetworkUtils.isConnected(this.context)) {
            new TableSyncClient.SyncThread(this.context, id + "", requestType, new PermissionGateCallback(this, completionCallback)).start();
        } else {
            // When offline, the sync is skipped and the caller's callback gets true immediately on
            // this thread, bypassing PermissionGateCallback.
            completionCallback.onComplete(true);
        }
    }

    public void handleError(TableOperationException e) {
        // A title that passes the isNull check is toasted and used as the log tag for the detail;
        // in either case the dialog is hidden and the trace printed.
        if (!StringUtils.isNull(e.getTitle())) {
            this.callback.toastErrorMessage(e.getTitle());
            Log.d(e.getTitle(), e.getDetail());
        }
        hideWaitingDialog();
        e.printStackTrace();
    }

}
