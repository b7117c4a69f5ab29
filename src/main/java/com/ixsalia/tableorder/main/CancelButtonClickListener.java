/*
 * Click handler that cancels the attribute dialog it was built with and does nothing else when the
 * button is pressed.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class CancelButtonClickListener implements View.OnClickListener {
    final AttributeDialog attributeDialog;

    CancelButtonClickListener(AttributeDialog attributeDialog) {
        this.attributeDialog = attributeDialog;
    }

    @Override
    public void onClick(View v) {
        attributeDialog.cancel();
    }
}
