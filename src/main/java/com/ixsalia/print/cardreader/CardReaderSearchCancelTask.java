/*
 * Runnable that shows a search as cancelled in CardReaderSearchActivity: it stops the search row's
 * icon animation and sets the row text to the cancelled message, touching views, so it must run on
 * the UI thread.
 */
package com.ixsalia.print.cardreader;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;

class CardReaderSearchCancelTask implements Runnable {
    final CardReaderSearchActivity activity;

    CardReaderSearchCancelTask(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ImageView) activity.vSearch.findViewById(R.id.item_iv_search)).clearAnimation();
        ((TextView) activity.vSearch.findViewById(R.id.item_tv_1)).setText(activity.getString(com.ixsalia.vip.R.string.printer_search_cancelled));
    }
}
