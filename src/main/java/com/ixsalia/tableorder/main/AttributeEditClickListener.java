/*
 * Click handler that asks the activity's selected-item adapter to open the attribute editor,
 * passing the activity itself as the host.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class AttributeEditClickListener implements View.OnClickListener {
    final TableOrderActivity tableOrderActivity;

    AttributeEditClickListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onClick(View v) {
        tableOrderActivity.selectedAdapter.openAttributeEditor(tableOrderActivity);
    }
}
