/*
 * Guards leaving the marketing screen. When the presenter reports unsaved changes it shows the
 * activity's exit dialog; otherwise it finishes the activity at once.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class ExitGuardClickListener implements View.OnClickListener {
    final TakeOutMarketingActivity activity;

    ExitGuardClickListener(TakeOutMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter.isChanged()) {
            activity.showExitingDialog();
        } else {
            activity.finish();
        }
    }
}
