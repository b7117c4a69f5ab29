/*
 * Forwards each finished edit of the old-address field to the activity, which revalidates it and
 * refreshes the modify button.
 */
package com.ixsalia.print.type.net;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class OldIpWatcher extends RankTextWatcher {
    final ChangeNetPrinterIpActivity activity;

    OldIpWatcher(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.onOldIpChanged(editable.toString());
    }
}
