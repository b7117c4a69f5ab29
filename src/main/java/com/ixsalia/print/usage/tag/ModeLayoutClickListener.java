package com.ixsalia.print.usage.tag;

import android.view.View;

/**
 * Sends a click on the print mode row to the activity, whose onModeLayoutClick decides what
 * happens next.
 */
class ModeLayoutClickListener implements View.OnClickListener {

    final TagPreviewActivity activity;

    ModeLayoutClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onModeLayoutClick();
    }
}
