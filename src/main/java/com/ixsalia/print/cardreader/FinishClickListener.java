/*
 * Click handler that finishes the edit activity, closing the screen without saving anything
 * itself.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final CardReaderEditActivity activity;

	FinishClickListener(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
