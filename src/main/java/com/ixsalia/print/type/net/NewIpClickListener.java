/*
 * Handles the new-address button with the same check as the generate button: with no network it
 * opens Wi-Fi settings, otherwise the presenter generates a new address.
 */
package com.ixsalia.print.type.net;

import android.view.View;

import com.ixsalia.util.NetworkUtils;

class NewIpClickListener implements View.OnClickListener {

    final ChangeNetPrinterIpActivity activity;

    NewIpClickListener(ChangeNetPrinterIpActivity activity) {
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
