/*
 * Closes a SelectedProductEditDialog when clicked.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

/**
 * 点击关闭当前的对话框
 *
 */
class DismissClickListener implements View.OnClickListener {

    final SelectedProductEditDialog dialog;

    DismissClickListener(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The callback is told about the cancel before the dialog itself is cancelled.
        dialog.mCallback.onCancel();
        dialog.cancel();
    }
}
