/*
 * Answers the save prompt on the coupons screen: confirm saves and then finishes the activity,
 * cancel finishes it with RESULT_CANCELED, and dismiss does nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.app.Activity;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 完成对优惠券保存对话框的监听
 */
class CouponsDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopCouponsActivity activity;

    CouponsDialogListener(WeshopCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        // The result is set before finish so that the caller receives the cancellation.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
