/*
 * Resets the search row after a search is cancelled: it stops the row's icon animation and
 * replaces its label with the cancelled message, finding both views through the activity's search
 * view.
 */
package com.ixsalia.print;

import android.widget.ImageView;
import android.widget.TextView;

class CancelSearchTask implements Runnable {
    final PrinterSettingsActivity activity;

    CancelSearchTask(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ImageView) activity.vSearch.findViewById(com.ixsalia.tableorder.R.id.item_iv_search)).clearAnimation();
        ((TextView) activity.vSearch.findViewById(com.ixsalia.tableorder.R.id.item_tv_1)).setText(activity.getString(com.ixsalia.vip.R.string.printer_search_cancelled));
    }
}
