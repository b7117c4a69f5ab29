/*
 * Finishes the owning guide activity on click, which returns the user to the screen below it in
 * the back stack.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final TakeOutGuideActivity activity;

    FinishActivityClickListener(TakeOutGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
