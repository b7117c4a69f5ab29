/*
 * Checks the tapped sub-type row and opens an edit dialog for the entity at that position in the
 * activity's sub-type adapter, reporting results through the activity's shared edit callback.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;
import android.widget.AdapterView;

class SubTypeItemClickListener implements AdapterView.OnItemClickListener {

    final CashFlowTypeListActivity activity;

    SubTypeItemClickListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        activity.sub_type_body.setSelection(position);
        activity.sub_type_body.setItemChecked(position, true);
        SubTypeEditDialog dialog = new SubTypeEditDialog(activity, activity.subTypeAdapter.getItem(position));
        dialog.setCallback(activity.editCallBack);
        dialog.show();
    }
}
