/*
 * Re-enables the read button for the current mode and shows the read-failed toast; edit mode 2
 * uses the test-read button, any other mode the add-mode read button.
 */
package com.ixsalia.print.cardreader;

import android.widget.Toast;

import com.ixsalia.vip.R;

class ShowReadFailedRunnable implements Runnable {
	final CardReaderEditActivity activity;

	ShowReadFailedRunnable(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int mode = activity.mPresenter.getMode();
		if (mode == 2) {
			activity.contentContainer.layoutTestRead.editMode.btnTestRead.getView().setEnabled(true);
		} else {
			activity.contentContainer.layoutTestRead.addMode.btnRead.getView().setEnabled(true);
		}
		Toast.makeText(activity, activity.getString(R.string.card_reader_read_failed),
					Toast.LENGTH_SHORT).show();
	}

}
