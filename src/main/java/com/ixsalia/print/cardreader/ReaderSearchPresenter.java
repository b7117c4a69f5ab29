/*
 * Presenter for the reader search screen, keeping two lists: mSelections, the readers saved
 * through SelectionStore, and mSearchResults, readers found but not yet chosen. init() loads the
 * saved selections with their live connection state, schedules a view reload on the main thread
 * and reconnects each one. A USB attach either reconnects saved readers or starts a fresh search
 * for an unsaved reader, and a detach marks a saved reader disconnected. addSelection moves an
 * item from the results into the selections, saves them and connects it.
 */
package com.ixsalia.print.cardreader;

import android.content.Context;
import android.os.Build;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;
import com.ixsalia.print.util.ThreadUtil;

import java.util.ArrayList;

public class ReaderSearchPresenter {
	private Context mContext;
	private CardReaderService manager;
	private SelectionStore mSelector;
	
	/**
	 * Handed to each new session so its search callbacks reach this presenter.
	 */
	private SearchObserver mSearchObserver = new SearchCallbackAdapter(this);
	private ConnectionObserver mConnectionObserver = new ConnectionChangeHandler(this);
	
	CardReaderSearchView mView;
	/**
	 * Null until a search runs on API level above 12; isSearching treats null as not searching.
	 */
	CardReaderSession session = null;
	
	ArrayList<UsbDeviceInfo> mSearchResults = new ArrayList<UsbDeviceInfo>();
	ArrayList<ReaderSelection> mSelections = new ArrayList<ReaderSelection>();
		
	public ReaderSearchPresenter(Context context, CardReaderSearchView view) {
		this.mContext = context;
		this.mView = view;
		manager = CardReaderManager.getInstance(mContext);
		mSelector = SelectionStore.getInstance(mContext);
	}
	
	/**
	 * Replaces mSelections with what the store returns and stamps each reader with its current
	 * connection state.
	 */
	private void loadSelections() {
		mSelections = mSelector.getSelections();
				
		for (ReaderSelection s: mSelections) {
			UsbDeviceInfo info = s.getReader();
			
			info.setConnected(manager.isReaderConnected(info));
		}
	}
	
	/**
	 * Linear scan returning the first saved reader whose identifier equals key, or null if none
	 * does; key must not be null.
	 */
	final UsbDeviceInfo findSelectedPrinter(String key) {
		for (ReaderSelection selection: mSelections) {
			if (key.equals(selection.getReader().getIdentifier())) {
				return selection.getReader();
			}
		}
		
		return null;
	}
	
	final boolean isSelected(UsbDeviceInfo device) {
		for (ReaderSelection selection: mSelections) {
			UsbDeviceInfo info = selection.getReader();
			
			if (device.getIdentifier().equals(info.getIdentifier())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Null device reconnects all saved readers; a device findReader does not recognise is ignored;
	 * a recognised saved reader triggers a reconnect; a recognised new reader starts a search
	 * unless one is already running.
	 */
	private void handleUsbChange(android.hardware.usb.UsbDevice device) {
		if (device == null) {
			reconnectSelections();
			
			return;
		}
		
		manager = CardReaderManager.getInstance(mContext);
		UsbDeviceInfo info = manager.findReader(device);
		if (info == null) {
			return;
		}
		
		if (isSelected(info)) {
			reconnectSelections();
		} else {
			if (!isSearching()) {
				startSearch();
			}
		}
	}
	
	/**
	 * Results are cleared and the view told before each new search, so stale entries never carry
	 * over.
	 */
	private void clearSearchResults() {
		mSearchResults.clear();
		mView.onInvalidateSearchResult();
	}
	
	private void saveSelections() {
		mSelector.saveAll(mSelections);
	}

	private void startSearchSession() {
		clearSearchResults();
		
		// On API level 12 or lower no session is fetched, so on a first call session stays null
		// and startSearch stops there.
		if (Build.VERSION.SDK_INT  > 12) {
			session = manager.getSession();
			session.setObserver(mSearchObserver);
		} else {
			mView.notifyUsbNotAvaliable();
		}
	}
	
	public void toggleSearch() {
		if (isSearching()) {
			stopSearch();
		} else {
			startSearch();
		}
	}
	
	public void refreshView() {
		// The reload is posted to the main thread, so this may be called from other threads.
		ThreadUtil.runInMainThread(new ReloadSelectionsRunnable(this));
	}
	
	public ArrayList<UsbDeviceInfo> getSearchResults() {
		// Returns the live list, so callers see later additions and removals.
		return mSearchResults;
	}
	
	public void addSelection(int index, int usage) {
		// Out-of-range indexes are ignored.
		if (index < 0 || index >= mSearchResults.size()) {
			return;
		}
		
		UsbDeviceInfo info = mSearchResults.get(index);
		// A usage code outside 0 to 2 yields null here.
		ReaderUsage ru = ReaderUsage.getUsage(usage);
		
		info.setConnected(manager.isReaderConnected(info));
		
		// Example: with results [A, B], addSelection(1, 2) removes B, appends selection (B,
		// USAGE_2), saves all selections and then connects B.
		mSearchResults.remove(index);
		
		ReaderSelection selection = new ReaderSelection(info, ru);
		mSelections.add(selection);

		mView.addSelectedReader(selection);
		saveSelections();
				
		// The observer is registered before the connect call so connection changes for the new
		// reader are reported here.
		manager.addConnectionObserver(mConnectionObserver);
		manager.connectReader(info);
		
		mView.onInvalidateSearchResult();
	}
	
	public void onUsbAttached(android.hardware.usb.UsbDevice device) {
		handleUsbChange(device);
	}

	public void onUsbDetached(android.hardware.usb.UsbDevice device) {
		// A temporary UsbDeviceInfo is built only to get an identifier to match against saved
		// readers; detaching an unsaved device changes nothing.
		UsbDeviceInfo device_ = new UsbDeviceInfo(device.getDeviceName(), device.getVendorId(), device.getProductId());
		UsbDeviceInfo info = this.findSelectedPrinter(device_.getIdentifier());
		if (info != null) {
			info.setConnected(false);
			refreshView();
		}
	}
	
	public boolean isSearching() {
		return (session == null ? false : session.isRunning());
	}

	public void init() {
		loadSelections();
		refreshView();
		
		reconnectSelections();
	}
	
	public ReaderSelection getSelection(int index) {
		// Out-of-range indexes return null rather than throwing.
		if (index < 0 || index >= mSelections.size()) {
			return null;
		}
		
		return mSelections.get(index);
	}
	
	public void stopSearch() {
		try {
			session.cancel();			
		} catch (NullPointerException e) {
		}
	}
	
	public UsbDeviceInfo getSearchResult(int index) {
		if (index < 0 || index >= mSearchResults.size()) {
			return null;
		}
		
		return mSearchResults.get(index);
	}
	
	public void reconnectSelections() {
		// Registers the observer first, then for each saved reader records its current state and
		// asks the service to connect it.
		manager.addConnectionObserver(mConnectionObserver);
		
		for (ReaderSelection s: mSelections) {
			UsbDeviceInfo i = s.getReader();
			
			i.setConnected(manager.isReaderConnected(i));
			manager.connectReader(s.getReader());
		}
	}
	
	public void startSearch() {
		startSearchSession();
		
		// session is null when startSearchSession could not obtain one.
		if (session != null) {
			session.start();			
		}
	}
	
}
