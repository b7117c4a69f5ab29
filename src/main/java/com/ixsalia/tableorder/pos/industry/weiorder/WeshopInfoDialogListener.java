/*
 * Answers the save prompt on the shop info screen: confirm saves and then finishes the activity,
 * cancel finishes without saving, and dismiss does nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 完成对保存的对话框监听
 */
class WeshopInfoDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopInfoActivity activity;

    WeshopInfoDialogListener(WeshopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
