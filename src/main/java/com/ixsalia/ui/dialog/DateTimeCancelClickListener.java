/*
 * Cancels the DateTimeDialog it was built with when clicked, without calling its select listener.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class DateTimeCancelClickListener implements View.OnClickListener {
	 
	final DateTimeDialog dialog;

	DateTimeCancelClickListener(DateTimeDialog dialog) {
			this.dialog = dialog;
		}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
