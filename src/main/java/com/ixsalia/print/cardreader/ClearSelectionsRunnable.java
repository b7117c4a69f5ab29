/*
 * Empties the selected-reader table: it removes its views, resets the row and item lists so new
 * items restart at position 0, and hides its heading.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class ClearSelectionsRunnable implements Runnable {
    final CardReaderSearchActivity activity;

    ClearSelectionsRunnable(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.tableLower.removeAllViews();
        activity.lowerRows.clear();
        activity.lowerItems.clear();
        activity.tvLower.setVisibility(View.INVISIBLE);
    }
}
