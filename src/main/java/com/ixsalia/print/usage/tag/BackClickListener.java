/*
 * Sends a click to the tag preview activity's onBackPressed, so this view acts like the system
 * back key.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final TagPreviewActivity activity;

    BackClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
