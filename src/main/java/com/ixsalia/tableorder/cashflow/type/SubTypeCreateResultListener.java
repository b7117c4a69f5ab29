/*
 * Handles a successful create by checking row 0 of the first-level list when typeID is 300001 and
 * row 1 otherwise, then reloading the sub-types of typeID and setting RESULT_OK on the activity.
 * Errors are ignored.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.app.Activity;

class SubTypeCreateResultListener implements SubTypeCreateDialog.SubTypeCreateCallback {

    final CashFlowTypeListActivity activity;

    SubTypeCreateResultListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(long id, String name, long typeID) {
        if (typeID == 300001) {
            activity.type_body.setSelection(0);
            activity.type_body.setItemChecked(0, true);
        } else {
            activity.type_body.setSelection(1);
            activity.type_body.setItemChecked(1, true);
        }
        activity.refreshSubTypeList(typeID);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onError(String msg) {

    }
}
