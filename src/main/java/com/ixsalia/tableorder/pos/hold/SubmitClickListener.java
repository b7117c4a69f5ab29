/*
 * Submits the hold order with submitOrder(true) only when its total is positive; otherwise a short
 * toast says no goods were added.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class SubmitClickListener implements View.OnClickListener {
    private final HoldOrderDialog dialog;

    SubmitClickListener(HoldOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A zero or negative total blocks the submit.
        if (dialog.totalAmount > 0 ) {
            dialog.submitOrder(true);
        }
        else
        {
            Toast.makeText(dialog.mActivity,dialog.mActivity.getString(R.string.pos_hold_not_add_goods),Toast.LENGTH_SHORT).show();
        }
    }
}
