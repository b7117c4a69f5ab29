/*
 * Sets the edit screen's status label to the connected or disconnected string and its activated
 * state to match, packaged as a Runnable so the update can be posted for later execution; both
 * branches set text and state, so no stale value remains.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.vip.R;

class ConnectedStatusRunnable implements Runnable {

	final boolean connected;
	final CardReaderEditActivity activity;
	
	ConnectedStatusRunnable(CardReaderEditActivity activity, boolean connected) {
		this.activity = activity;
		this.connected = connected;
	}
	
	@Override
	public void run() {
		if (connected) {
			activity.contentContainer.layoutStatus.tvRight.getView().setText(R.string.printer_connected);
			activity.contentContainer.layoutStatus.tvRight.getView().setActivated(true);
		} else {
			activity.contentContainer.layoutStatus.tvRight.getView().setActivated(false);
			activity.contentContainer.layoutStatus.tvRight.getView().setText(activity.getString(R.string.printer_disconnected));
		}
	}

}
