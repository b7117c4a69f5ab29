package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    private final PendingOrderDialog dialog;

    ToggleClickListener(PendingOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitOrder(false);
    }
}
