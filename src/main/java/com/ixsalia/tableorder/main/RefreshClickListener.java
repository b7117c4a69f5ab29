/*
 * Click handler that reloads the dialog's attributes with the flag set to true and then tells the
 * list adapter that its data changed.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AttributeDialog attributeDialog;

    RefreshClickListener(AttributeDialog attributeDialog) {
        this.attributeDialog = attributeDialog;
    }

    @Override
    public void onClick(View v) {
        attributeDialog.reloadAttributes(true);
        attributeDialog.adapter.notifyDataSetChanged();
    }
}
