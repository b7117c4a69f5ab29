package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

/**
 * Passes the open-for-business switch to the presenter.
 */
class OpenShopCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopInfoFragment fragment;

    OpenShopCheckedListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.setOpenShop(isChecked);
    }
}
