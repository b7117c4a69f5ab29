/*
 * Re-enables the current mode's read button, edit mode 2 using the test-read button and other
 * modes the add-mode one, then shows the given message as a short toast.
 */
package com.ixsalia.print.cardreader;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {

	final CardReaderEditActivity activity;
	final String message;
	
	ShowToastRunnable(CardReaderEditActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		int mode = activity.mPresenter.getMode();
		if (mode == 2) {
			activity.contentContainer.layoutTestRead.editMode.btnTestRead.getView().setEnabled(true);
		} else {
			activity.contentContainer.layoutTestRead.addMode.btnRead.getView().setEnabled(true);
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
