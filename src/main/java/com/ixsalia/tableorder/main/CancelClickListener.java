/*
 * Click listener that calls cancel() on the AttributeDialog it holds, whichever view it is
 * attached to.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AttributeDialog attributeDialog;

    CancelClickListener(AttributeDialog attributeDialog) {
        this.attributeDialog = attributeDialog;
    }

    @Override
    public void onClick(View v) {
        attributeDialog.cancel();
    }
}
