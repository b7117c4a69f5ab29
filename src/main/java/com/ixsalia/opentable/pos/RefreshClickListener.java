/*
 * Click handler that asks the owning open-table dialog to refresh its content.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final OpenTableDialog dialog;

    RefreshClickListener(OpenTableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.refresh();
    }
}
