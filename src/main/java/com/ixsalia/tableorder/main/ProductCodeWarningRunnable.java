/*
 * Shows a warning confirm dialog through the product-code check thread's owning dialog, which must
 * already have its activity set. As a Runnable it does nothing until run.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;

class ProductCodeWarningRunnable implements Runnable {
    final ProductCodeCheckThread owner;

    ProductCodeWarningRunnable(ProductCodeCheckThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConfirmDialog confirm = new ConfirmDialog(owner.owner.activity, 3, null);
        // Title and confirm text come through the owner's LayoutDialog mActivity; the message
        // comes through its activity field.
        confirm.setTitle(((LayoutDialog) owner.owner).mActivity.getString(R.string.pos_product_code_opendialog_title));
        confirm.setMessage(owner.owner.activity.getString(R.string.membership_allows_negative_values_toomuch));
        confirm.setConfirmText(((LayoutDialog) owner.owner).mActivity.getString(R.string.pos_main_dialog_kown));
        confirm.show();
    }
}
