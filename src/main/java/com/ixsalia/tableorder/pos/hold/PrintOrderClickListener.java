/*
 * Forwards a click on its view to the hold-order dialog's printOrder().
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class PrintOrderClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    PrintOrderClickListener(HoldOrderDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.printOrder();
    }
}
