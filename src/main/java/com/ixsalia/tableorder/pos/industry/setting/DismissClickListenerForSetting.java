/*
 * Click handler that dismisses the owning SyncTimeFrameFragment, ignoring which view was clicked,
 * so any close control can share it.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

class DismissClickListenerForSetting implements View.OnClickListener {
    final SyncTimeFrameFragment fragment;

    DismissClickListenerForSetting(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.fragment = syncTimeFrameFragment;
    }

    public void onClick(View v) {
        this.fragment.dismiss();
    }
}
