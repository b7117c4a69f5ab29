/*
 * Closes the given order dialog on click, but only while it is still showing.
 */
package app.pay;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final OrderDialog orderDialog;

    DismissClickListener(OrderDialog orderDialog) {
        this.orderDialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        // The guard makes repeated clicks after the first dismissal do nothing.
        if (orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
    }
}
