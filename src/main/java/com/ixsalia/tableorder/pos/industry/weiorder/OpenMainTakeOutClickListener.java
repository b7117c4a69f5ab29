/*
 * Opens the main take-out screen and then finishes the guide activity, so pressing back from
 * take-out does not return to the guide.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.takeaway.ConcretePosMainTakeOut;

class OpenMainTakeOutClickListener implements View.OnClickListener {
    final TakeOutGuideActivity activity;

    OpenMainTakeOutClickListener(TakeOutGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConcretePosMainTakeOut.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
