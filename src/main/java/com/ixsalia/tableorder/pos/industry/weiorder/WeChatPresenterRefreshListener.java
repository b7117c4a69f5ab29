/*
 * Asks the activity's presenter to refresh on each click; the presenter is fetched from the
 * activity at click time, not stored here.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeChatPresenterRefreshListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    WeChatPresenterRefreshListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.refresh();
    }
}
