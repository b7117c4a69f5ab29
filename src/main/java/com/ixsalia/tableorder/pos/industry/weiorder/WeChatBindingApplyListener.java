/*
 * Opens WeiOrderSettingFragment.applyUrl in a web page through WeiOrderNavigator, titled with the
 * weshop_apply_title string, each time the attached view is clicked.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.tableorder.R;

class WeChatBindingApplyListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingApplyListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeiOrderNavigator.openWebPage(activity.getActivity(), WeiOrderSettingFragment.applyUrl,
                activity.getString(R.string.weshop_apply_title));
    }
}
