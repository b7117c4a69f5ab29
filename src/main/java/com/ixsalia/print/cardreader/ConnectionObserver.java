/*
 * Callback told when a reader's connection state changes, with the affected device and its new
 * state.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

public interface ConnectionObserver {

	void onConnectionChanged(UsbDeviceInfo device, boolean connected);
	
}
