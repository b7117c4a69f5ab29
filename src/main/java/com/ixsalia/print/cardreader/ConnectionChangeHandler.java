/*
 * Receives USB connection changes, marks the selected reader with the same device identifier as
 * connected or not, then has the presenter refresh the view.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

/**
 * A connection change handler.
 */
class ConnectionChangeHandler implements ConnectionObserver {
    final ReaderSearchPresenter presenter;

    ConnectionChangeHandler(ReaderSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onConnectionChanged(UsbDeviceInfo deviceInfo, boolean connected) {
        String identifier = deviceInfo.getIdentifier();
        presenter.findSelectedPrinter(identifier).setConnected(connected);
        presenter.refreshView();
    }
}
