/*
 * Click handler that shows the discount market activity's test-send dialog, keeping no state
 * beyond the activity reference.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

class ShowTestSendDialogListener implements View.OnClickListener {
    final DiscountMarketActivity marketActivity;

    ShowTestSendDialogListener(DiscountMarketActivity marketActivity) {
        this.marketActivity = marketActivity;
    }

    @Override
    public void onClick(View v) {
        marketActivity.mTestSendDialog.show();
    }
}
