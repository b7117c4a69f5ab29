/*
 * Builds and shows a confirmation dialog for a PayQrDialog each time this listener is clicked. A
 * new dialog replaces the PayQrDialog's cancelDialog field on every click. Its answer goes to a
 * PayDialogCallback, which reaches the same PayQrDialog back through this listener's payQrDialog
 * field.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

import com.ixsalia.opentable.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class CancelPayClickListener implements View.OnClickListener {
    final PayQrDialog payQrDialog;

    CancelPayClickListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        payQrDialog.cancelDialog = new ConfirmDialog(payQrDialog.mContext, new PayDialogCallback(this));
        payQrDialog.cancelDialog.setMessage(payQrDialog.mContext.getString(R.string.pay_cancel_payemnt_message));
        payQrDialog.cancelDialog.setPositiveText(payQrDialog.mContext.getString(R.string.paid_result_success));
        payQrDialog.cancelDialog.setNegativeText(payQrDialog.mContext.getString(com.ixsalia.tableorder.R.string.paid_result_fail));
        payQrDialog.cancelDialog.show();
    }
}
