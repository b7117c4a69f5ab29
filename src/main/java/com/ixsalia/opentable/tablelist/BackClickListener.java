/*
 * Click handler for the top back button; it finishes the table list activity.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final TableList tableList;

    BackClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onClick(View v) {
        tableList.finish();
    }
}
