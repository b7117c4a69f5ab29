/*
 * Handles the SMS warning confirm dialog: confirming opens the SMS purchase screen, while cancel
 * and dismiss both just close the dialog held by the activity.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;

import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class SmsWarningDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TableOrderActivity activity;
    final int smsQuantityLeft;

    SmsWarningDialogListener(TableOrderActivity activity, int smsQuantityLeft) {
        this.activity = activity;
        this.smsQuantityLeft = smsQuantityLeft;
    }

    @Override
    public void onCancel() {
        activity.smsWarningDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.getActivity(), BuySmsActivity.class);
        // The remaining count fixed at construction goes into the SMS_QUANTITY_LEFT extra.
        intent.putExtra("SMS_QUANTITY_LEFT", smsQuantityLeft);
        activity.startActivity(intent);
    }

    @Override
    public void onDismiss() {
        activity.smsWarningDialog.dismiss();
    }
}
