/*
 * Forwards a click on any view it is attached to into the owning activity's onActionClick.
 */
package com.ixsalia.mobileopentable;

import android.view.View;

class OrderResultClickListener implements View.OnClickListener {

    final OrderResultActivity activity;

    OrderResultClickListener(OrderResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick();
    }
}
