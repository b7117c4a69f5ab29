/*
 * Disables the read button the current mode shows: mode 1 uses the add-mode read button, and any
 * other mode, edit mode 2 included, uses the edit-mode test-read button.
 */
package com.ixsalia.print.cardreader;

class DisableReadViewRunnable implements Runnable {

	final CardReaderEditActivity activity;
	
	DisableReadViewRunnable(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int mode = activity.mPresenter.getMode();

		if (mode == 1) {
			activity.contentContainer.layoutTestRead.addMode.btnRead.getView().setEnabled(false);
		} else {
			activity.contentContainer.layoutTestRead.editMode.btnTestRead.getView().setEnabled(false);
		}

	}

}
