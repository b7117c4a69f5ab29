/*
 * Opens a new-sub-type dialog on click, preset to the activity's selected first-level type and
 * reporting its result through the activity's create callback.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;

class AddClickListener implements View.OnClickListener {

    final CashFlowTypeListActivity activity;

    AddClickListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SubTypeCreateDialog dialog = new SubTypeCreateDialog(activity);
        dialog.setCallback(activity.createCallBack);
        dialog.setType(activity.typeID, activity.typeName);
        dialog.show();
    }
}
