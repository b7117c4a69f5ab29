/*
 * Opens the official-account application web page from the binding activity on each click of the
 * attached view, passing a fixed page title along.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class ApplyOfficialAccountClickListener implements View.OnClickListener {
    private final WeshopBindingActivity activity;

    ApplyOfficialAccountClickListener(WeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeiOrderNavigator.openWebPage(activity, WeiOrderSettingFragment.APPLY_OFFICIAL_ACCOUNT_URL,"申请公众号");
    }
}
