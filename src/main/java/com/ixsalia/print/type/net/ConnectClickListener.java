/*
 * Handles the connect button. It reads the old-address field and shows the wrong-format message if
 * the text is empty or NetworkUtils.isIpAddress rejects it; otherwise it asks the presenter to
 * connect to that address.
 */
package com.ixsalia.print.type.net;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.util.NetworkUtils;
import com.ixsalia.vip.R;

class ConnectClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity activity;

    ConnectClickListener(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String address = activity.content.oldIpInput.getText().toString();
        if (TextUtils.isEmpty(address)
                || !NetworkUtils.isIpAddress(address)) {
            activity.setErrorInfo(activity.getString(R.string.change_ip_wrong_format));
        } else {
            activity.presenter.connect(address);
        }
    }
}
