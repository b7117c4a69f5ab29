/*
 * Handles the modify button by checking, in order, that the old address and then the new address
 * are non-empty and accepted by NetworkUtils.isIpAddress, and then that a network is connected.
 * The first failed check decides the outcome. Only when every check passes does the presenter
 * receive changeIp with both addresses.
 */
package com.ixsalia.print.type.net;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.util.NetworkUtils;
import com.ixsalia.vip.R;

class ModifyClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity activity;

    ModifyClickListener(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldIp = activity.content.oldIpInput.getText().toString();
        String newIp = activity.content.newIpInput.getText().toString();

        // Both format failures show the same message, so the text does not say which field is
        // wrong.
        if (TextUtils.isEmpty(oldIp) || !NetworkUtils.isIpAddress(oldIp)) {
            activity.setErrorInfo(activity.getString(R.string.change_ip_wrong_format));
        } else if (TextUtils.isEmpty(newIp) || !NetworkUtils.isIpAddress(newIp)) {
            activity.setErrorInfo(activity.getString(R.string.change_ip_wrong_format));
        } else if (!NetworkUtils.isNetworkConnected(activity.getActivity())) {
            activity.notifyNoNetwork();
        } else {
            activity.presenter.changeIp(oldIp, newIp);
        }
    }
}
