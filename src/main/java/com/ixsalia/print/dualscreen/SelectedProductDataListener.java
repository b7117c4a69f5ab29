/*
 * Keeps the product area's visibility in step with the cart: when autoShow is on, the area is
 * shown whenever the adapter holds items.
 */
package com.ixsalia.print.dualscreen;

class SelectedProductDataListener implements DualScreenPresentation.SelectedProductPresenter.SelectedProductAdapter.DataChangeCallback {

    final DualScreenPresentation.SelectedProductPresenter presenter;

    SelectedProductDataListener(DualScreenPresentation.SelectedProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataChanged() {
        // When autoShow is false, data changes leave the current visibility untouched.
        if (presenter.autoShow) {
            if (presenter.selectedAdapter.getItems().size() > 0) {
                presenter.show(true);
            } else {
                presenter.show(false);
            }
        }
    }

}
