/*
 * Delegates the click straight to the binding activity's save method and uses nothing from the
 * clicked view.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    SaveClickListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
