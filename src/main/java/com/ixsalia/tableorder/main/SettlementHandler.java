package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.os.Message;

import app.privilege.Order;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

/**
 * Runs SettlementRunnable's results on the main thread: 3 prints the saved order (when asked) and
 * reports it, 4 shows the save error, 5 asks whether to retry after the order number could not be
 * synced, 6 (always last) tells the callback the work is over.
 */
class SettlementHandler extends Handler {
    private static final int MSG_PRINT = 3;
    private static final int MSG_ERROR = 4;
    private static final int MSG_RETRY = 5;
    private static final int MSG_FINISHED = 6;

    final SettlementRunnable settlement;

    SettlementHandler(SettlementRunnable settlement) {
        this.settlement = settlement;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_PRINT: {
                Order order = (Order) msg.obj;
                boolean autoPrint = msg.arg1 == 1;
                if (autoPrint) {
                    settlement.startSettlement(order);
                }
                if (settlement.callback != null) {
                    settlement.callback.onResult(order, autoPrint);
                }
                break;
            }
            case MSG_ERROR:
                ToastUtil.showToast(settlement.activity, String.valueOf(msg.obj));
                break;
            case MSG_RETRY:
                if (settlement.confirmDialog == null) {
                    settlement.confirmDialog = new ConfirmDialog(settlement.activity, new ConfirmDialogListener(this));
                    settlement.confirmDialog.setTitle(R.string.pos_dialog_title_prompt);
                    settlement.confirmDialog.setMessage(settlement.activity.getString(R.string.pos_settlement_order_no_sync_failed));
                }
                settlement.confirmDialog.show();
                break;
            case MSG_FINISHED:
                if (settlement.callback != null) {
                    settlement.callback.onPrepare();
                }
                break;
            default:
                break;
        }
    }
}
