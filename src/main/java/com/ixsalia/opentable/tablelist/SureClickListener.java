/*
 * Forwards a click on the confirm button to TableList.onClickSure.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

class SureClickListener implements View.OnClickListener {
    final TableList tableList;

    SureClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onClick(View view) {
        this.tableList.onClickSure();
    }
}
