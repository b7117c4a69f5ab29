package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

/**
 * Handles the payment confirm dialog. Only the negative button does anything.
 */
class PaymentDialogListener implements ConfirmDialog.ConfirmDialogListener {

    private final SettlementConfirmClickListener listener;

    PaymentDialogListener(SettlementConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        // The order is looked up by the presenter's current order number. If there is none, a
        // generic error toast is shown instead.
        final String orderNo = listener.dialog.getPresenter().getOrderNo();
        if (orderNo == null) {
            ToastUtil.showTextToast("未知异常");
        } else {
            listener.dialog.queryOrder(orderNo);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

}
