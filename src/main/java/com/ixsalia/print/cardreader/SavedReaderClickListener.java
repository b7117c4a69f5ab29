/*
 * Click handler for saved-reader rows that passes the row position, stored as a view tag, to the
 * activity.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.vip.R;

class SavedReaderClickListener implements View.OnClickListener {

    final CardReaderSearchActivity activity;

    SavedReaderClickListener(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every clicked view must carry an Integer under R.id.item_position; a missing tag fails
        // on unboxing.
        int position = (int) view.getTag(R.id.item_position);
        activity.onSavedReaderItemClick(position);
    }
}
