/*
 * Presenter for editing one saved reader selection. editSelection sets edit mode and the
 * selection, then pushes the selection's fields to the view, and later calls read or change that
 * same selection. Connection state comes from CardReaderManager, and usage changes and deletions
 * are written through SelectionStore. Every method except getMode needs editSelection to have run
 * first, because each one dereferences mSelection.
 */
package com.ixsalia.print.cardreader;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

public class ReaderEditPresenter {
	
	/**
	 * Stays 0 until editSelection sets it to 2, the edit mode.
	 */
	private int mMode;
	
	private Context mContext;
	private CardReaderService manager;

	CardReaderEditView mView;
	private SelectionStore selectionStore;
	ReaderSelection mSelection;
	
	/**
	 * One instance per presenter, registered with the service on each connect().
	 */
	private ConnectionObserver mObserver = new ReaderObserverImpl(this);
	
	public ReaderEditPresenter(Context context, CardReaderEditView view) {
		this.mContext = context;
		this.mView = view;
		manager = CardReaderManager.getInstance(mContext);
		selectionStore = SelectionStore.getInstance(mContext);
	}

	/**
	 * Queries the service, then writes the result both into the shared reader object and to the
	 * view, so other holders of the same UsbDeviceInfo see the new state.
	 */
	private void refreshStatus() {
		boolean connected = manager.isReaderConnected(mSelection.getReader());
		
		mSelection.getReader().setConnected(connected);
		
		mView.setStatus(connected);
	}
	
	public void refreshConnection() {
		refreshStatus();
	}
	
	public void bindSelection() {
		UsbDeviceInfo info = mSelection.getReader();
		ReaderUsage usage = mSelection.getUsage();
		
		mView.setMode(mMode);
		mView.setName(info.getName());
		mView.setType(info.getType());
		mView.setUsage(usage);
		mView.setStatus(manager.isReaderConnected(info));
	}

	public void testRead() {
		// Binds first so the screen shows current state before the read, which runs on the calling
		// thread; a null result from readCard is reported as failure.
		bindSelection();
		
		String result = manager.readCard(mSelection.getReader());
		
		if (result == null) {
			mView.notifyReadFailed();
		} else {
			mView.notifyReadSuccess(result);
		}
	}
	
	public void onStatusChanged(boolean connected) {
		refreshStatus();
	}
	
	public void connect() {
		// The observer is registered before connecting, so it is in place before the connection
		// attempt starts.
		manager.addConnectionObserver(mObserver);
		manager.connectReader(mSelection.getReader());
	}

	public void onUsbEvent(UsbDevice device) {
		refreshStatus();
	}

	public void delete() {
		// The store removal happens before exit, so the screen closes only after the selection is
		// gone.
		selectionStore.removeSelection(mSelection);
		mView.exit();
	}
	
	public int getMode() {
		return mMode;
	}
	
	public ReaderUsage getUsage() {
		return mSelection.getUsage();
	}

	public boolean isConnected() {
		return manager.isReaderConnected(mSelection.getReader());
	}
	
	public void save() {
		selectionStore.updateSelection(mSelection);
	}

	/**
	 * Always returns true; the view is refreshed from the stored value and the selection is
	 * persisted immediately.
	 */
	public boolean setUsage(ReaderUsage usage) {
		mSelection.setUsage(usage);
		mView.setUsage(mSelection.getUsage());
		save();
		return true;
	}
	
	
	public void editSelection(ReaderSelection selection) {
		// edit mode
		mMode = 2;
		mSelection = selection;
		bindSelection();
	}
}
