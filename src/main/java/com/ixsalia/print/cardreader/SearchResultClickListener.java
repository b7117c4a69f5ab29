/*
 * Click handler for the search list, where tagged position 0 is the search row and later positions
 * are found readers.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.vip.R;

class SearchResultClickListener implements View.OnClickListener {
	
	final CardReaderSearchActivity activity;

	SearchResultClickListener(CardReaderSearchActivity activity) {
		this.activity=activity;
	}

	@Override
    public void onClick(View view) {
        int position = (int) view.getTag(R.id.item_position);
        // The search row takes slot 0, so position 3 maps to reader index 2.
        if (position == 0) {
            activity.onSearchItemClick();
        } else {
            activity.onReaderClick(position - 1);
        }
    }
}
