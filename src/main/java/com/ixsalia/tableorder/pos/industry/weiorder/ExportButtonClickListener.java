/*
 * Delegates each click on its view to the activity's onButtonExportClick, where the handling
 * lives.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class ExportButtonClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    ExportButtonClickListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonExportClick();
    }
}
