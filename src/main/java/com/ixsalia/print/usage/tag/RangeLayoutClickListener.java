package com.ixsalia.print.usage.tag;

import android.view.View;

/**
 * Sends a click on the print range row to the activity, whose onRangeLayoutClick decides what
 * happens next.
 */
class RangeLayoutClickListener implements View.OnClickListener {

    final TagPreviewActivity activity;

    RangeLayoutClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRangeLayoutClick();
    }
}
