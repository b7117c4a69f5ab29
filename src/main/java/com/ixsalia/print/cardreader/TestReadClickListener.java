/*
 * Click handler that forwards a test-read tap to the activity's onTestReadButtonClick, holding no
 * state.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class TestReadClickListener implements View.OnClickListener {

	final CardReaderEditActivity activity;
	
	TestReadClickListener(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onTestReadButtonClick();
	}

}
