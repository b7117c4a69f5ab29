/*
 * Screen callbacks the search presenter drives: search start and end, clearing stale results,
 * adding saved and found readers, and reporting that USB search is unavailable.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

public interface CardReaderSearchView {
	void onSearchStarted();
	void onSearchCompleted();
	void onInvalidateSearchResult();
	
	void addSelectedReader(ReaderSelection selection);
	void addFoundReader(UsbDeviceInfo info);
	void clearSelections();
	
	void notifyUsbNotAvaliable();
}
