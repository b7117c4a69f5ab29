/*
 * Passes list row clicks to the owning BaseAttributeDialog's handleItemClick without the row id,
 * so the click logic stays in the dialog.
 */
package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.AdapterView;

class AttributeItemClickListener implements AdapterView.OnItemClickListener {
    final BaseAttributeDialog dialog;

    AttributeItemClickListener(BaseAttributeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.handleItemClick(parent, view, position);
    }
}
