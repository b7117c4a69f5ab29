/*
 * Applies a type pick on the detail screen. When the id differs from the current one, it stores
 * the id, shows the name and reloads that type's subtypes, then resets the subtype choice to the
 * first subtype or clears it.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.dialog.SelectDialog;

class CashFlowTypeSelectListener implements SelectDialog.OnSelectListener<CashFlowType> {
    final CashFlowTypeClickListener typeClickListener;

    CashFlowTypeSelectListener(CashFlowTypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CashFlowType item) {
        if (typeClickListener.detailActivity.typeID != item.getID()) {
            typeClickListener.detailActivity.typeID = item.getID();
            typeClickListener.detailActivity.typeTv.setText(item.getName());
            // The subtype list is loaded per type id, so without this reload the previous type's
            // subtypes would stay selectable.
            typeClickListener.detailActivity.subTypeList = typeClickListener.detailActivity.getSubTypeList(typeClickListener.detailActivity.typeID + "");
            if (typeClickListener.detailActivity.subTypeList.size() > 0) {
                typeClickListener.detailActivity.subTypeID = typeClickListener.detailActivity.subTypeList.get(0).getID();
                typeClickListener.detailActivity.subTypeTv.setText(typeClickListener.detailActivity.subTypeList.get(0).getName());
            } else {
                // With no subtypes, subTypeID falls back to 0 and the label is cleared, so no
                // subtype from the previous type remains.
                typeClickListener.detailActivity.subTypeID = 0;
                typeClickListener.detailActivity.subTypeTv.setText("");
            }
        }
    }
}
