/*
 * Click handler that closes its ProductDetailDialog through cancel(), so the dialog's save
 * callback is not invoked and edits are not passed on.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ProductDetailDialog dialog;
    CancelClickListener(ProductDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
