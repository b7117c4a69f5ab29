/*
 * On click, calls submitOrder(false) on the hold dialog, with no total check, unlike
 * SubmitClickListener.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    private final HoldOrderDialog dialog;

    ToggleClickListener(HoldOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitOrder(false);
    }
}
