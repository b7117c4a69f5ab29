/*
 * Switches the selected first-level type: checks the tapped row, copies its ID and name into the
 * activity's shared fields, then reloads the sub-type list for that ID.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener {

    final CashFlowTypeListActivity activity;

    TypeItemClickListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        activity.type_body.setSelection(position);
        activity.type_body.setItemChecked(position, true);
        // The ID is read through getItem because the adapter's getItemId always returns 0.
        activity.typeID = activity.typeAdapter.getItem(position).getID();
        activity.typeName = activity.typeAdapter.getItem(position).getName();
        activity.refreshSubTypeList(activity.typeID);
    }
}
