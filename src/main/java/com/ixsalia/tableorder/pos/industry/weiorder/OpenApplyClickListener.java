/*
 * On click, opens the shop application page through WeiOrderNavigator.openWebPage. It uses the URL
 * held statically on WeiOrderSettingFragment and the apply title string from resources, started
 * from the binding fragment's activity.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.tableorder.R;

class OpenApplyClickListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.WeshopBindingFragment fragment;

    OpenApplyClickListener(com.ixsalia.tableorder.pos.industry.weiorder.WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WeiOrderNavigator.openWebPage(fragment.getActivity(), WeiOrderSettingFragment.weshopApplyUrl, fragment.getString(R.string.weshop_apply_title));
    }
}
