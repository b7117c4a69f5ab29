/*
 * Answers the service-charge confirm dialog. Confirming closes the activity only if save() reports
 * success, cancelling closes it without saving, and dismissing does nothing.
 */
package com.ixsalia.tableorder.product;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 服务费对话框监听器
 */
class ServiceChargeDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ServiceChargeActivity activity;

    ServiceChargeDialogListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.save()) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
