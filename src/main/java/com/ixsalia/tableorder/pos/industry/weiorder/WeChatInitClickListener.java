/*
 * Re-runs the activity presenter's init on each click of the attached view, with the presenter
 * read from the activity at click time.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeChatInitClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    WeChatInitClickListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.init();
    }
}
