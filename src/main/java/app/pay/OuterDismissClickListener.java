/*
 * Click listener that dismisses the given order dialog, doing nothing once it is no longer
 * showing.
 */
package app.pay;

import android.view.View;

class OuterDismissClickListener implements View.OnClickListener {

    final OrderDialog orderDialog;

    OuterDismissClickListener(OrderDialog orderDialog) {
        this.orderDialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        if (orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
    }
}
