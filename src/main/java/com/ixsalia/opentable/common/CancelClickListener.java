/*
 * Click listener for the cancel button; it closes the owning ResendDialog without settling or
 * resending the order.
 */
package com.ixsalia.opentable.common;

import android.view.View;

/**
 * 取消触发
 **/
class CancelClickListener implements View.OnClickListener {
    final ResendDialog dialog;

    CancelClickListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
