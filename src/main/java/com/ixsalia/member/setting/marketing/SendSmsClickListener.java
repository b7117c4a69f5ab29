/*
 * Click handler that shows the discount market activity's SMS edit dialog.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
    final DiscountMarketActivity marketActivity;

    SendSmsClickListener(DiscountMarketActivity marketActivity) {
        this.marketActivity = marketActivity;
    }

    @Override
    public void onClick(View v) {
        // The length limit is set from the activity's current enterType before every show.
        marketActivity.mSmsEditDialog.setMaxLength(marketActivity.enterType);
        marketActivity.mSmsEditDialog.show();
    }
}
