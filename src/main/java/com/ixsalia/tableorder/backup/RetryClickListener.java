/*
 * Retry-button listener for the backup screen; each tap reruns the activity's initData to load
 * again.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BackUpRootActivity rootActivity;

    RetryClickListener(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    // 重试
    public void onClick(View v) {
        rootActivity.initData();
    }
}
