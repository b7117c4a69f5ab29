/*
 * Handles the generate button. With no network connection it sends the user to Wi-Fi settings
 * through the activity; otherwise it asks the presenter to generate a new address.
 */
package com.ixsalia.print.type.net;

import android.view.View;

import com.ixsalia.util.NetworkUtils;

class GenerateClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity activity;

    GenerateClickListener(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkConnected(activity.getActivity())) {
            activity.notifyNoNetwork();
        } else {
            activity.presenter.generateNewIp();
        }
    }
}
