/*
 * Refuse button handler that shows a PopMenu of the activity's refuse reasons to the left of the
 * clicked view; picking a reason is handled by RefuseReasonItemClickListener.
 */
package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.PopMenu;

class RefuseReasonClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;
    final String orderId;
    final String orderCode;
    final TakeOrderEntity orderEntity;

    RefuseReasonClickListener(TakeOrderActivity activity, String orderId, String orderCode, TakeOrderEntity orderEntity) {
        this.activity = activity;
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.orderEntity = orderEntity;
    }

    @Override
    public void onClick(View v) {
        // The width is fixed at 200 and the height grows by 33 per reason, capped at five: three
        // reasons give 99 and eight give 165.
        PopMenu dialog = new PopMenu(activity.context, 200, (activity.refuseReasons.length <= 5 ? activity.refuseReasons.length : 5) * 33);
        dialog.addItems(activity.refuseReasons);
        dialog.setOnItemClickListener(new RefuseReasonItemClickListener(this, dialog));
        dialog.showAtLeft(v);
    }
}
