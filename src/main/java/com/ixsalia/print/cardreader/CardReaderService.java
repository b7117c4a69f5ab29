/*
 * Device-level operations the presenters rely on: getting a search session, checking and opening a
 * reader's connection, reading a card, registering connection observers and recognising a raw
 * UsbDevice as a reader.
 */
package com.ixsalia.print.cardreader;

import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

public interface CardReaderService {
	CardReaderSession getSession();

	boolean isReaderConnected(final UsbDeviceInfo reader);

	/**
	 * ReaderEditPresenter treats a null return as a failed read and any other value as the card
	 * data.
	 */
	String readCard(UsbDeviceInfo reader);

	void addConnectionObserver(ConnectionObserver observer);

	void connectReader(UsbDeviceInfo reader);

	UsbDeviceInfo findReader(UsbDevice candidate);
	
}
