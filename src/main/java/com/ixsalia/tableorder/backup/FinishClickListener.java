/*
 * Click listener that closes the backup activity it was built with, returning to the previous
 * screen.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BackUpRootActivity rootActivity;

    FinishClickListener(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    public void onClick(View v) {
        rootActivity.finish();
    }
}
