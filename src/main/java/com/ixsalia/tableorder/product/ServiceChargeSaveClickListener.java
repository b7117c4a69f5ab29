/*
 * Calls the activity's save() on click and ignores its boolean result, so the screen stays open
 * either way.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * 保存按钮点击监听器
 */
class ServiceChargeSaveClickListener implements View.OnClickListener {
    final ServiceChargeActivity activity;

    ServiceChargeSaveClickListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
