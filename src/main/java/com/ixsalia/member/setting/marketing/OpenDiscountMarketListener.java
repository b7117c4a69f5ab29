/*
 * Click handler that opens the discount marketing screen from the marketing settings fragment,
 * unless settings are locked.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;

class OpenDiscountMarketListener implements View.OnClickListener {
    final MarketSettingFragment marketFragment;

    OpenDiscountMarketListener(MarketSettingFragment marketFragment) {
        this.marketFragment = marketFragment;
    }

    @Override
    public void onClick(View v) {
        // A lock state of 1 makes the click do nothing, and any other value lets the screen open.
        if (RootApplication.getIxsaliaPreferenceManager().getSettingLockState()==1){
            return;
        }
        marketFragment. startActivity(new Intent(marketFragment.getActivity(), DiscountMarketActivity.class));
    }
}
