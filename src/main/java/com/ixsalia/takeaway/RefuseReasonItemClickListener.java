/*
 * Reports the chosen refuse reason by sending a "refuse" action with the order id, code, entity
 * and selected reason to the activity's clickCallBack, then closes the menu.
 */
package com.ixsalia.takeaway;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.ui.PopMenu;

class RefuseReasonItemClickListener implements AdapterView.OnItemClickListener {
    final RefuseReasonClickListener parent;
    final PopMenu dialog;

    RefuseReasonItemClickListener(RefuseReasonClickListener parent, PopMenu dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes refuseReasons directly, because the menu items were added from that
        // same array in order.
        this.parent.activity.clickCallBack.onOrderAction(this.parent.orderId, this.parent.orderCode, "refuse", this.parent.orderEntity, this.parent.activity.refuseReasons[position]);
        dialog.dismiss();
    }
}
