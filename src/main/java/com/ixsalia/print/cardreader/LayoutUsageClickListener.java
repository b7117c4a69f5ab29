/*
 * Click handler for the usage row; it only forwards the tap to the activity's onLayoutUsageClick.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class LayoutUsageClickListener implements View.OnClickListener {

	final CardReaderEditActivity activity;
	
	LayoutUsageClickListener(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onLayoutUsageClick();
	}

}
