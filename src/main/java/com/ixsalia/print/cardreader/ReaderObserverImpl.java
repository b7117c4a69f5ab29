/*
 * Connection observer for the edit presenter that updates the view's status only when the event's
 * device identifier equals that of the selection being edited; events for other readers are
 * ignored.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

class ReaderObserverImpl implements ConnectionObserver {

	final ReaderEditPresenter presenter;
	
	ReaderObserverImpl(ReaderEditPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onConnectionChanged(UsbDeviceInfo device, boolean connected) {
		String key = device.getIdentifier();
		
		if (presenter.mSelection.getReader().getIdentifier().equals(key)) {
			presenter.mView.setStatus(connected);
		}
	}
}
