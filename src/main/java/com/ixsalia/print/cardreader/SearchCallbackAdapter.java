package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

/**
 * an adapter that adapts the search callback to the presenter for the search.
 */
class SearchCallbackAdapter implements SearchObserver {
    final ReaderSearchPresenter presenter;

    SearchCallbackAdapter(ReaderSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSearchStarted() {
        presenter.mView.onSearchStarted();
    }

    @Override public void onSearchCompleted() {
        // Completion is ignored while the presenter still reports a search in progress.
        if (presenter.isSearching()) {
            return;
        }
        presenter.mView.onSearchCompleted();
    }

    @Override public void onReaderFound(UsbDeviceInfo deviceInfo) {
        // do not add the selected items to the list.
        if (presenter.isSelected(deviceInfo)) {
            return;
        }
        // The result is stored before the view is told, so the result list and the shown items
        // grow in the same order.
        presenter.mSearchResults.add(deviceInfo);
        presenter.mView.addFoundReader(deviceInfo);
    }
}
