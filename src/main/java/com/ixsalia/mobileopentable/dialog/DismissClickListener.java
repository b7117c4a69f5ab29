/*
 * Closes the held ConfirmDialog by calling dismiss on it whenever the view this listener is
 * registered on is clicked.
 */
package com.ixsalia.mobileopentable.dialog;

import android.view.View;

/** 点击后关闭对话框 */
class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
