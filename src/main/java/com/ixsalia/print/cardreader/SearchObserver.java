/*
 * Callbacks a CardReaderSession fires when a search starts, for each reader found, and when the
 * search ends.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

public interface SearchObserver {

	void onSearchStarted();
	void onSearchCompleted();
	
	void onReaderFound(UsbDeviceInfo results);
	
}
