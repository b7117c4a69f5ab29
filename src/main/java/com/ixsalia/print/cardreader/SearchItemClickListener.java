/*
 * Forwards clicks on the auto search item to the activity, which calls the presenter's
 * toggleSearch.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

/**
 * a listener for the search item clicks.
 */
class SearchItemClickListener implements View.OnClickListener {
    final CardReaderSearchActivity activity;

    SearchItemClickListener(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onSearchItemClick();
    }
}
