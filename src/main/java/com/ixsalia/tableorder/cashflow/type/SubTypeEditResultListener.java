/*
 * After an edit or delete, checks row 0 of the sub-type list when typeID is 300001 and row 1
 * otherwise, then reloads the sub-types of typeID and sets RESULT_OK on the activity. Errors are
 * ignored.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.app.Activity;

class SubTypeEditResultListener implements SubTypeEditDialog.SubTypeEditCallback {

    final CashFlowTypeListActivity activity;

    SubTypeEditResultListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(long id, String name, long typeID) {
        if (typeID == 300001) {
            activity.sub_type_body.setSelection(0);
            activity.sub_type_body.setItemChecked(0, true);
        } else {
            activity.sub_type_body.setSelection(1);
            activity.sub_type_body.setItemChecked(1, true);
        }
        activity.refreshSubTypeList(typeID);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onError(String msg) {

    }
}
