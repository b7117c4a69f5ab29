/*
 * On click, opens a web page through WeiOrderNavigator.openWebPage from the binding fragment's
 * activity. It passes RootUrlParameter.canYinMessageUrl as the address and the
 * pos_wechat_vip_introduction string as the title.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;

class VipIntroClickListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.WeshopBindingFragment fragment;

    VipIntroClickListener(com.ixsalia.tableorder.pos.industry.weiorder.WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WeiOrderNavigator.openWebPage(fragment.getActivity(), RootUrlParameter.canYinMessageUrl, fragment.getString(R.string.pos_wechat_vip_introduction));
    }
}
