package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

/**
 * Handles the payment confirm dialog. Confirming settles the voucher's group order anyway; the other buttons do nothing.
 */
class PaymentDialogListener implements ConfirmDialog.ConfirmDialogListener {

    private final SettlementConfirmClickListener listener;

    PaymentDialogListener(SettlementConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        // The sale settles under the group order's number. If there is none, a generic error
        // toast is shown instead.
        final String orderNo = listener.dialog.getGroupOrder().getOrderNo();
        if (orderNo == null) {
            ToastUtil.showTextToast("未知异常");
        } else {
            listener.dialog.settleOrder(orderNo);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

}
