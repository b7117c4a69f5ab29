package com.ixsalia.print.usage.tag;

import android.view.View;

/**
 * Sends a click on the size row to the activity, whose onSizeLayoutClick decides what happens
 * next.
 */
class SizeLayoutClickListener implements View.OnClickListener {

    final TagPreviewActivity activity;

    SizeLayoutClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSizeLayoutClick();
    }
}
