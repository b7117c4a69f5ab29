/*
 * Runs one synchronous scan for USB card readers and reports each one to a SearchObserver. start()
 * marks the session running and fires onSearchStarted, then enumerates attached devices. It drops
 * the vendor/product pairs in IGNORED_DEVICES and keeps only those CardReaderManager recognises.
 * Each reader gets a name, and for printers a protocol, from PrinterRegistry before it is
 * reported, and finally the session is marked completed and onSearchCompleted fires. Because all
 * of this happens inside start(), isRunning() is true only while start() is executing.
 */
package com.ixsalia.print.cardreader;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.type.usb.PrinterRegistry;
import com.ixsalia.print.model.type.usb.UsbPrinter;
import com.ixsalia.print.model.type.usb.UsbPrinterInfo;
import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;
import com.ixsalia.util.LogUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CardReaderSession {
	private Context mContext;
	/**
	 * Optional; every notification checks it for null, so a session with no observer still scans.
	 */
	private SearchObserver mObserver;
	// 1: idle, 2: running, 3: completed
	private int mStatus;
	/**
	 * Results of the latest scan, keyed by the UsbManager device-list key and replaced wholesale
	 * on each start().
	 */
	private HashMap<String, UsbDeviceInfo> readersByKey = new HashMap<String, UsbDeviceInfo>();
	
	/**
	 * Vendor/product ID pairs excluded from every scan; matching uses Map.Entry equality, so the
	 * mutable entries built during scanning compare equal to these immutable ones.
	 */
	private static final ArrayList<Map.Entry<Integer, Integer>> IGNORED_DEVICES = new ArrayList<Map.Entry<Integer, Integer>>();
	
	static {
		IGNORED_DEVICES.add(new AbstractMap.SimpleImmutableEntry<Integer, Integer>(0x29bd, 0x0bbc));
		IGNORED_DEVICES.add(new AbstractMap.SimpleImmutableEntry<Integer, Integer>(0x04f3, 0x03eb));
		IGNORED_DEVICES.add(new AbstractMap.SimpleImmutableEntry<Integer, Integer>(0x04f3, 0x0732));
	}
	
	public CardReaderSession(Context context) {
		this.mContext = context;
		
		// A new session starts idle, so isRunning() is false until start() is called.
		setStatus(1);
	}
	
	/**
	 * Returns a new map from device key to reader info for each attached device that is not
	 * ignored and that findReader recognises; devices for which findReader returns null are left
	 * out, and an empty device list yields an empty map.
	 */
	private HashMap<String, UsbDeviceInfo> scanDevices() {
		UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		CardReaderManager mService = CardReaderManager.getInstance(mContext);
		HashMap<String, UsbDevice> result = manager.getDeviceList();
		HashMap<String, UsbDeviceInfo> mResults = new HashMap<String, UsbDeviceInfo>();
		AbstractMap.SimpleEntry<Integer, Integer> key;
		
		for (Map.Entry<String, UsbDevice> e: result.entrySet()) {
			UsbDevice device = e.getValue();
			
			key = new AbstractMap.SimpleEntry<Integer, Integer>(device.getVendorId(), device.getProductId());
			
			if (IGNORED_DEVICES.contains(key)) {
				continue;
			}
			
			LogUtil.print("tag", String.format("device: %s, %d, %d",
					device.getDeviceName(), device.getVendorId(), device.getProductId()));
			
			String deviceKey = e.getKey();
			UsbDeviceInfo reader = mService.findReader(device);
			if (reader != null) {
				mResults.put(deviceKey, reader);
			}
		}
		
		return mResults;
	}
	
	public SearchObserver getObserver() {
		return mObserver;
	}
	
	/**
	 * Complete search session
	 */
	protected void finishSearch() {
		// Status is set before the callback, so an observer that checks isRunning() already sees
		// the search as over.
		setStatus(3);
		
		SearchObserver observer = this.getObserver();
		if (observer != null) {
			observer.onSearchCompleted();
		}
	}
	
	/**
	 * Set the observer
	 */
	public void setObserver(SearchObserver observer) {
		this.mObserver = observer;
	}

	protected void notifyReaderFound(UsbDeviceInfo info) {
		// The registry is looked up by the reader's vendor and product IDs joined with a comma, in
		// the form "vendor,product".
		UsbPrinterInfo stored = PrinterRegistry.getInstance(mContext).getPrinter(
				info.getVendorId() + "," + info.getProductId());
		
		// A stored entry overrides the scanned name; the protocol is copied only when that entry
		// is a UsbPrinter.
		if (stored != null) {
			if (stored instanceof UsbPrinter) {
				info.setProtocol(((UsbPrinter) stored).getEmbedded());
			}
			info.setName(stored.getName());
		}
		
		SearchObserver observer = this.getObserver();
		if (observer != null) {
			observer.onReaderFound(info);
		}
	}
	
	/**
	 * True only between onStarted and finishSearch, which both happen inside start().
	 */
	public boolean isRunning() {
		return mStatus == 2;
	}

	protected void onStarted() {
		// Status is set before onSearchStarted, so the observer sees isRunning() as true during
		// that callback.
		this.setStatus(2);
		
		SearchObserver observer = this.getObserver();
		if (observer != null) {
			observer.onSearchStarted();
		}
	}
	
	protected void setStatus(int status) {
		this.mStatus = status;
	}
	
	public void start() {
		this.onStarted();
		
		synchronized (readersByKey) {
			readersByKey = this.scanDevices();
			// Every reader is reported before finishSearch, so all onReaderFound calls fall
			// between onSearchStarted and onSearchCompleted.
			Iterator<Map.Entry<String, UsbDeviceInfo>> iter = readersByKey.entrySet().iterator();
			
			while (iter.hasNext()) {
				Map.Entry<String, UsbDeviceInfo> e = iter.next();
				this.notifyReaderFound(e.getValue());
			}
		}
		
		finishSearch();
	}
	
	public void cancel() {

	}
}
