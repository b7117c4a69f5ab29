/*
 * Closes the telephone dialog when its title bar is tapped; the dismissal then lets onStop close
 * the dialog's models.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BaseTelephoneDialog dialog;

    DismissClickListener(BaseTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
