/*
 * Click handler for the add-area views; it asks the activity to set up the area dialog with no
 * area selected.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

class AddAreaClickListener implements View.OnClickListener {
    private final TableList tableList;

    AddAreaClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onClick(View v) {
        tableList.showAreaDialog(null);
    }
}
