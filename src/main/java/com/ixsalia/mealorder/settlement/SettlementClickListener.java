package com.ixsalia.mealorder.settlement;

import android.view.View;

/**
 * One click listener for the views of the settlement screen, told apart by id: the title bar back
 * button closes the screen unless a payment is under way, the right title button pre-prints the
 * order, the pay bar starts the payment and the paid field takes the focus.
 */
class SettlementClickListener implements View.OnClickListener {
    final SettlementActivity activity;

    SettlementClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ixsalia.tableorder.R.id.ui_titlebar_left) {
            if (!activity.paying.get()) {
                activity.finish();
            }
        } else if (id == com.ixsalia.tableorder.R.id.ui_titlebar_txt_right) {
            activity.submitSettlement();
        } else if (id == com.ixsalia.tableorder.R.id.rl_order_pay) {
            activity.confirmPay();
        } else if (id == com.ixsalia.tableorder.R.id.etPaid) {
            new PaidFocusClickListener(activity).onClick(v);
        }
    }
}
