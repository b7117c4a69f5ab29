/*
 * Runs the table list screen's data loads. Each request shows a non-cancelable waiting dialog and
 * asks a TableModelRouter built on the given data source. Results come back through
 * AreaLoadListener or TableLoadListener, which pass them to the view and hide the dialog. A
 * TableOperationException thrown by the request goes to showError instead. One WaitingDialog is
 * created on first use and then reused.
 */
package com.ixsalia.opentable.tablelist;

import android.content.Context;
import android.util.Log;

import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.model.TableModelRouter;
import com.ixsalia.opentable.common.model.TableOrderService;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.StringUtils;

public class TableListPresenter implements TablePresenter {
    private WaitingDialog waitingDialog;
    private TableOrderService model;
    private Context context;
    TableListView view;

    public TableListPresenter(Context context, TableListView view, ReceiptPrinter dataSource) {
        TableModelRouter model = new TableModelRouter(context, dataSource);
        this.model = model;
        this.view = view;
        this.context = context;
    }

    public void loadAreaList() {
        try {
            showWaitingDialog();
            model.handleTableEvent(new AreaLoadListener(this));
        } catch (TableOperationException e) {
            showError(e);
        }
    }

    public void hideWaitingDialog() {
        // Does nothing if the dialog has never been shown.
        if(waitingDialog != null)
            waitingDialog.dismiss();
    }

    public void showWaitingDialog() {
        if(waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    public void loadTableList(long reserveTableId, long tableId) {
        try {
            showWaitingDialog();
            // reserveTableId is -1 when no area is selected.
            // Was applyTableMerge, a slip: it merged table tableId into "table" reserveTableId and listed just those two.
            model.queryOrderByTable(reserveTableId, tableId, new TableLoadListener(this));
        } catch (TableOperationException e) {
            showError(e);
        }
    }

    public void showError(TableOperationException e) {
        // The toast and log happen only when StringUtils.isNull reports a non-empty title; the
        // dialog is hidden in every case.
        if(!StringUtils.isNull(e.getTitle())) {
            view.toastErrorMessage(e.getTitle());
            Log.d(e.getTitle(), e.getDetail());
        }

        hideWaitingDialog();
        e.printStackTrace();
    }
}
