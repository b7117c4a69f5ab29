/*
 * Commits the hour and minute picked in a TimeSelectDialog. The listener may veto with
 * onTimeSelecting. Otherwise the dialog closes and onTimeSelected reports the time; writing it
 * into the TextView is left to the listener.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class TimeOkClickListener implements View.OnClickListener {
	final TimeSelectDialog dialog;
	
	TimeOkClickListener(TimeSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Clearing focus commits a value still being typed into the picker.
		dialog.timePicker.clearFocus();
		int hour = dialog.timePicker.getCurrentHour();
		int minute = dialog.timePicker.getCurrentMinute();
		boolean suppressCommit = dialog.listener != null && dialog.listener.onTimeSelecting(dialog.textView, hour, minute);
		// true keeps the dialog open with nothing reported.
		if (suppressCommit) {
			return;
		}
		dialog.cancel();
		if (dialog.listener != null) {
			dialog.listener.onTimeSelected(dialog.textView, hour, minute);
		}
	}
}
