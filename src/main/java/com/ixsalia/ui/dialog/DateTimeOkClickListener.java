/*
 * Commits the date and time picked in a DateTimeDialog. It builds the value from the pickers,
 * formats it with the dialog's format and lets the listener veto it. If not vetoed, it writes the
 * text and millisecond tag to the bound view, closes the dialog and reports the result.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class DateTimeOkClickListener implements View.OnClickListener {
	final DateTimeDialog dialog;

	DateTimeOkClickListener(DateTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Clearing focus commits any value still being typed into a picker field before it is
		// read.
		dialog.datePicker.clearFocus();
		dialog.timePicker.clearFocus();
		// Seconds are set to 0; normalize then returns the epoch milliseconds for these fields.
		dialog.time.set(0,
				dialog.timePicker.getCurrentMinute(),
				dialog.timePicker.getCurrentHour(),
				dialog.datePicker.getDayOfMonth(),
				dialog.datePicker.getMonth(),
				dialog.datePicker.getYear());
		long timeInMillis = dialog.time.normalize(false);
		String timeStr = dialog.time.format(dialog.format);
		
		boolean suppressCommit = dialog.listener != null
				&& dialog.listener.onDateTimeSelecting(dialog.textView, timeStr, timeInMillis);
		// A true answer from onDateTimeSelecting keeps the dialog open and leaves the TextView
		// unchanged.
		if (suppressCommit) {
			return;
		}
		dialog.textView.setText(timeStr);
		// The tag set here is what show reads to start from this value next time.
		dialog.textView.setTag(timeInMillis);
		dialog.cancel();
		if (dialog.listener != null) {
			dialog.listener.onDateTimeSet(dialog.textView, timeStr, timeInMillis);
		}
	}
}
