/*
 * Click handler for the status row; it only forwards the tap to the activity's
 * onLayoutStatusClick.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class LayoutStatusClickListener implements View.OnClickListener {

	final CardReaderEditActivity activity;
	
	LayoutStatusClickListener(CardReaderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onLayoutStatusClick();
	}

}
