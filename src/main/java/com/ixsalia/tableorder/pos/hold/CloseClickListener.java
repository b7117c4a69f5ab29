package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final PendingOrderDialog dialog;

    CloseClickListener(PendingOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.orderController.release();
        dialog.dismiss();
    }
}
