/*
 * Closes the attribute screen on a cancel tap. Only in select mode does it first set
 * RESULT_CANCELED, so the caller gets a cancelled result before finish() runs.
 */
package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.view.View;

/**
 * 取消结果点击监听器
 */
class CancelResultClickListener implements View.OnClickListener {
    final ProductAttributeActivity activity;

    CancelResultClickListener(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enable = activity.vm.enableSelectMode.getValue();
        if (enable) {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
