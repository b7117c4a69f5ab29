/*
 * Click handler that calls confirmSettlement(null, true) on the DiscountInputDialog for every
 * click, whichever view was clicked.
 */
package com.ixsalia.tableorder.main;

class OrderClickListener implements android.view.View.OnClickListener {

    private final DiscountInputDialog dialog;

    OrderClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        dialog.confirmSettlement(null, true);
    }

}
