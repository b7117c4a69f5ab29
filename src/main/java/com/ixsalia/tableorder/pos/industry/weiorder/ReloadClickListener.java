/*
 * Reloads the page currently in the binding activity's web view on each click; the listener holds
 * only that activity.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    private final WeshopBindingActivity activity;

    ReloadClickListener(WeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.show_webview.reload();
    }
}
