package com.ixsalia.print.usage.tag;

import android.view.View;

/**
 * On a click, stores the edited tag settings through the activity and then finishes it, in that
 * order.
 */
class SaveClickListener implements View.OnClickListener {

    final TagPreviewActivity activity;

    SaveClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
        activity.finish();
    }
}
