package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * The retry pane of the shop info screen: loads the shop info again.
 */
class RefreshClickListener implements View.OnClickListener {
    final WeshopInfoFragment fragment;

    RefreshClickListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.attachAndLoad(fragment);
    }
}
