/*
 * Rebuilds the selected-reader list in the view from the presenter's selections; clearing comes
 * first so readers are not listed twice, and a null list leaves the list empty.
 */
package com.ixsalia.print.cardreader;

class ReloadSelectionsRunnable implements Runnable {
    final ReaderSearchPresenter presenter;

    ReloadSelectionsRunnable(ReaderSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void run() {
        presenter.mView.clearSelections();
        if (presenter.mSelections == null) {
            return;
        }
        for (ReaderSelection selection : presenter.mSelections) {
            presenter.mView.addSelectedReader(selection);
        }
    }
}
