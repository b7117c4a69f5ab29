/*
 * Reject button handler: with take-order permission it shows a confirm dialog with resource texts
 * whose result goes to RejectConfirmCallback; without permission it shows a no-permission toast.
 */
package com.ixsalia.takeaway;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.ui.dialog.ConfirmDialog;

class RejectOrderClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;
    final int position;
    final String orderId;

    RejectOrderClickListener(TakeOrderActivity activity, int position, String orderId) {
        this.activity = activity;
        this.position = position;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        if (activity.userPermission.hasTakeOrderPermission()) {
            // The callback reads position and orderId back from this listener, so it uses the
            // values captured at construction.
            ConfirmDialog dialog = new ConfirmDialog(activity.context, new RejectConfirmCallback(this));
            dialog.setMessage(activity.context.getString(R.string.pos_phone_order_reject));
            dialog.setTitle(activity.context.getString(R.string.new_pos_confirm_title));
            dialog.getCancelButton().setText(activity.context.getString(R.string.lqj_cancel));
            dialog.getConfirmButton().setText(activity.context.getString(R.string.lqj_ok));
            dialog.show();
        } else {
            Toast.makeText(activity.context, R.string.pos_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
