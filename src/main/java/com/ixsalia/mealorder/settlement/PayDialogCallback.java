/*
 * Handles the answer to the cancel-payment confirmation, reaching all state through the listener's
 * PayQrDialog. onConfirm reports onLoad to the payment callback, stops any payQuery and confirms
 * the dialog. onCancel stops any payQuery and dismisses the dialog, first scheduling a RefreshTask
 * on the dialog's handler when the order's pay type is 10007.
 */
package com.ixsalia.mealorder.settlement;

import com.ixsalia.ui.dialog.ConfirmDialog;

class PayDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final CancelPayClickListener cancelListener;

    PayDialogCallback(CancelPayClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onConfirm() {
        cancelListener.payQrDialog.paymentCallback.onLoad();
        if (cancelListener.payQrDialog.payQuery != null) {
            cancelListener.payQrDialog.payQuery.stop();
        }
        cancelListener.payQrDialog.confirm();
    }

    @Override
    public void onCancel() {
        // The pay_type value is stored as a String by startPayment and is parsed back here.
        if (Integer.parseInt((String) cancelListener.payQrDialog.orderData.get("pay_type")) == 10007) {
            // 支付宝支付时稍后再通知一次支付渠道
            cancelListener.payQrDialog.handler.postDelayed(new RefreshTask(this), 300);
        }
        if (cancelListener.payQrDialog.payQuery != null) {
            cancelListener.payQrDialog.payQuery.stop();
        }
        cancelListener.payQrDialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
