/*
 * Click handler for the save button; it calls TakeOutMarketingActivity.save() with no checks of
 * its own.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class TakeOutSaveClickListener implements View.OnClickListener {
    final TakeOutMarketingActivity takeOutMarketingActivity;

    TakeOutSaveClickListener(TakeOutMarketingActivity takeOutMarketingActivity) {
        this.takeOutMarketingActivity = takeOutMarketingActivity;
    }

    @Override
    public void onClick(View view) {
        takeOutMarketingActivity.save();
    }
}
