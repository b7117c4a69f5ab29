/*
 * Turns the cursor and the selected state of the SMS content editor back on when it is touched,
 * reversing what ContentSelectListener does after a pick.
 */
package com.ixsalia.member.setting.marketing;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {

    final DiscountMarketActivity activity;

    ContentTouchListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(DiscountMarketActivity.TAG, "onTouch ");
        activity.content.smsContentLayout.contentEditor.getView().setCursorVisible(true);
        activity.content.smsContentLayout.contentEditor.getView().setSelected(true);
        // Returning false leaves the touch unconsumed, so the editor still handles it.
        return false;
    }
}
