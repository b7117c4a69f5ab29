/*
 * Handles the confirm tap on the attribute screen. In select mode it returns the current selection
 * map as an OK result, with APPLY_TO_ALL set to false; in every case it then closes the activity.
 */
package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * 属性确认点击监听器
 */
class AttributeConfirmClickListener implements View.OnClickListener {
    final ProductAttributeActivity activity;

    AttributeConfirmClickListener(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is auto-unboxed, so enableSelectMode must hold a non-null Boolean when this
        // runs.
        boolean enable = activity.vm.enableSelectMode.getValue();
        if (enable) {
            final Intent data = new Intent();
            data.putExtra("ATTRIBUTE_SELECTION", (HashMap<Long, Integer>) activity.vm.selectionRelay.getValue());
            data.putExtra("APPLY_TO_ALL", false);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
