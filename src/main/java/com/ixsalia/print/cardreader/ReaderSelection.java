/*
 * Serializable pairing of a reader with its usage, the unit SelectionStore holds and both
 * presenters read and edit.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

public class ReaderSelection implements java.io.Serializable {

	private UsbDeviceInfo mInfo;
	private ReaderUsage mUsage;
	
	public ReaderSelection(UsbDeviceInfo info, ReaderUsage usage) {
		mInfo = info;
		mUsage = usage;
	}
	
	/**
	 * Copies references, not objects, so both selections then share the same UsbDeviceInfo and
	 * ReaderUsage.
	 */
	public void copyFrom(ReaderSelection right) {
		mInfo = right.getReader();
		mUsage = right.getUsage();
	}
	
	@Override
	public boolean equals(Object rhs) {
		if (rhs == null) {
			return false;
		}
		
		if (rhs instanceof ReaderSelection) {
			if (rhs == this) {
				return true;
			}
			
			ReaderSelection right = (ReaderSelection) rhs;
			
			// Equal only when both the reader and the usage are equal by their own equals methods.
			if (right.mInfo.equals(mInfo) && right.mUsage.equals(mUsage)) {
				return true;
			}
		}

		return false;
	}

	public UsbDeviceInfo getReader() {
		return mInfo;
	}
	
	public ReaderUsage getUsage() {
		return mUsage;
	}

	public void setUsage(ReaderUsage mUsage) {
		this.mUsage = mUsage;
	}
}
