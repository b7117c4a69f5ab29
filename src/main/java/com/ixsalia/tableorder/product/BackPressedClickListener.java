/*
 * Routes a click on its view to the service-charge activity's onBackPressed, so the tap takes the
 * back-key path.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * 返回按钮点击监听器
 */
class BackPressedClickListener implements View.OnClickListener {
    final ServiceChargeActivity activity;

    BackPressedClickListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
