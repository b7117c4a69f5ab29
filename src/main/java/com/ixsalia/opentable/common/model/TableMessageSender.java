/*
 * Turns table events into message strings with the OpenTableUtils builders and hands each
 * non-empty one to the ReceiptPrinter through printOrderWithStatus. Every call passes the stored
 * context, the user phone read at construction, a fresh OperationInfo and null. Kitchen and label
 * messages skip the builders and go through unchanged.
 */
package com.ixsalia.opentable.common.model;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;

import app.pay.order.api.model.OperationInfo;

public class TableMessageSender implements TableOrderMarker {
    ReceiptPrinter orderDataSource;
    private Context context;
    String userPhone;

    public TableMessageSender(Context context,
                              ReceiptPrinter dataSource) {
        this.context = context;
        this.orderDataSource = dataSource;
        // The phone number is read once, here, so later preference changes are not seen by this
        // instance; the manager is closed as soon as the value is read.
        IxsaliaPreferenceManager sp = RootApplication.getIxsaliaPreferenceManager();
        userPhone = sp.getUserPhone();
        sp.close();
    }

    private void sendRaw(String s) {
        // Strings that StringUtils.isNull rejects are dropped, so a builder that yields nothing
        // sends nothing to the printer.
        if (!StringUtils.isNull(s)) {
            orderDataSource.printOrderWithStatus(context,
                    s, userPhone, new OperationInfo(), null);
        }
    }

    @Override
    public void sendTableStatus(long tableNum, long ord_id, int newStatus, int action, int status) {
        String msg = OpenTableUtils.buildTableStatusMessage(tableNum, ord_id, newStatus, action, status);
        sendRaw(msg);
    }

    @Override
    public void sendTableTransfer(TableEntity srcTable, TableEntity tarTable, long flag) {
        String msg = OpenTableUtils.buildTableTransferMessage(srcTable, tarTable, flag);
        sendRaw(msg);
    }

    @Override
    public void emptyTableDetail(TableEntity table, long flags) {
        String msg = OpenTableUtils.buildEmptyTableMessage(table, flags);
        sendRaw(msg);
    }

    @Override
    public void sendKitchenMessage(String msg) {
        sendRaw(msg);
    }

    @Override
    public void sendLabelMessage(String msg) {
        sendRaw(msg);
    }
}
