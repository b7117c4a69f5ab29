/*
 * Click handler that shows the activity's kitchen print failure dialog, which has to exist on the
 * activity before any click.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class KitchenFailedDialogClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    KitchenFailedDialogClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.kitchenPrintFailedDialog.show();
    }
}
