/*
 * Reloads the activity's web view from its stored sOrderUrl on click, replacing whatever page is
 * showing.
 */
package com.ixsalia.tableorder.setting.companion;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PurchaseActivity activity;

    ReloadClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.show_webview.loadUrl(activity.sOrderUrl);
    }
}
