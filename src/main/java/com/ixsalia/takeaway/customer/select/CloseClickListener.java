/*
 * Title-area click handler that dismisses the customer picker; onKeyDown also reaches it when Back
 * is pressed.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomerSelectBase dialog;

    CloseClickListener(CustomerSelectBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.closeDialog();
    }
}
