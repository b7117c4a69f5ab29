/*
 * Restores the new-address button after generation by removing the spinner and resetting the label
 * and clickability, then hides the button itself. It touches views, so the activity posts it to
 * the UI thread.
 */
package com.ixsalia.print.type.net;

import android.view.View;

import com.ixsalia.vip.R;

class HideGenerateProgressRunnable implements Runnable {
    final ChangeNetPrinterIpActivity activity;

    HideGenerateProgressRunnable(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.content.newIpProgress.setVisibility(View.GONE);
        activity.content.newIpButton.setText(activity.getString(R.string.change_ip_new_ip_hint));
        activity.content.newIpButton.setClickable(true);
        activity.content.newIpButton.setVisibility(View.GONE);
    }
}
