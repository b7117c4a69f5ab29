/*
 * Click handler that only forwards a tap to the edit activity's onDeleteButtonClick, holding no
 * state of its own.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final CardReaderEditActivity activity;
	
	DeleteClickListener(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onDeleteButtonClick();
	}

}
