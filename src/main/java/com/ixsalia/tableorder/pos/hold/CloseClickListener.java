/*
 * On click, releases the hold-order dialog's order controller and then dismisses the dialog, in
 * that order.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final HoldOrderDialog dialog;

    CloseClickListener(HoldOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.orderController.release();
        dialog.dismiss();
    }
}
