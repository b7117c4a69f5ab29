/*
 * Empties the hold-order dialog's search field whenever the view this listener is attached to is
 * clicked.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    ClearSearchListener(HoldOrderDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.content.search.setText("");
    }
}
