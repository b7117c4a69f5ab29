package com.ixsalia.print.usage.tag;

import android.view.View;

/**
 * Sends a click on the test print button to the activity's onTestPrintButtonClick, which decides
 * what gets printed.
 */
class TestPrintClickListener implements View.OnClickListener {

    final TagPreviewActivity activity;

    TestPrintClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTestPrintButtonClick();
    }
}
