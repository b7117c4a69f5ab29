/*
 * Treats a click on its view as a back press on the introduction activity, so it goes through the
 * same handling as the system back key.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class IntroBackClickListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.WeshopIntroductionActivity activity;

    IntroBackClickListener(com.ixsalia.tableorder.pos.industry.weiorder.WeshopIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
