/*
 * Guards the hold-order button. An order being edited or a telephone order blocks it with a toast;
 * otherwise the hold dialog opens.
 */
package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class PosHoldClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    PosHoldClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Edit mode is checked first, so its tip wins when both conditions hold.
        if (activity.isEditOrder) {
            Toast.makeText(activity, R.string.pos_phone_order_edit_tip, Toast.LENGTH_SHORT).show();
        } else if (activity.telephoneEntity != null) {
            // 电话订单状态无法取单
            Toast.makeText(activity, "电话订单状态无法取单", Toast.LENGTH_SHORT).show();
        } else {
            activity.showPosHoldDialog();
            // The pending footer is disabled only on the path that opens the dialog.
            activity.selectedAdapter.setPendingFooterEnabled(false);
        }
    }
}
