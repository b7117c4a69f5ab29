/*
 * Finishes the binding activity on each click of the attached view; the listener holds only that
 * activity and keeps no other state.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private final WeshopBindingActivity activity;

    FinishClickListener(WeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
