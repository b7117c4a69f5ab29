/*
 * Opens the web page at RootUrlParameter.canYinMessageUrl via WeiOrderNavigator, titled with the
 * pos_wechat_vip_introduction string, on each click; the URL is read at click time, not at
 * construction.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;

class WeChatBindingVipIntroClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingVipIntroClickListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeiOrderNavigator.openWebPage(activity.getActivity(), RootUrlParameter.canYinMessageUrl,
                activity.getString(R.string.pos_wechat_vip_introduction));
    }
}
