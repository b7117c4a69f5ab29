/*
 * Click handler that calls submit on the DiscountInputDialog's presenter for every click,
 * whichever view was clicked.
 */
package com.ixsalia.tableorder.main;

class OrderActionClickListener implements android.view.View.OnClickListener {

    private final DiscountInputDialog dialog;

    OrderActionClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        dialog.getPresenter().submit();
    }

}
