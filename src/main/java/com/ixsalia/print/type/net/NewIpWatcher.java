/*
 * Forwards each finished edit of the new-address field to the activity, which revalidates it and
 * refreshes the modify button.
 */
package com.ixsalia.print.type.net;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class NewIpWatcher extends RankTextWatcher {
    final ChangeNetPrinterIpActivity activity;

    NewIpWatcher(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.onNewIpChanged(editable.toString());
    }
}
