/*
 * Applies a picked cash-flow type to the owning CashFlowCreateDialog. It stores the type id and
 * name, reloads the subtype list for that id and resets the subtype selection to match.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.dialog.SelectDialog;

class TypeSelectListener implements SelectDialog.OnSelectListener<CashFlowType> {
    final TypeClickListener typeClickListener;

    TypeSelectListener(TypeClickListener typeClickListener){
        this.typeClickListener = typeClickListener;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int index, CashFlowType object) {
        typeClickListener.cashFlowCreateDialog.typeID = object.getID();
        typeClickListener.cashFlowCreateDialog.typeTv.setText(object.getName());
        typeClickListener.cashFlowCreateDialog.subTypeList = typeClickListener.cashFlowCreateDialog.getSubTypeList(typeClickListener.cashFlowCreateDialog.typeID + "");
        // The first subtype becomes the default. With none, subTypeID falls back to 0 and the
        // label clears, which SaveClickListener rejects until a subtype exists.
        if(typeClickListener.cashFlowCreateDialog.subTypeList.size() > 0){
            typeClickListener.cashFlowCreateDialog.subTypeID = typeClickListener.cashFlowCreateDialog.subTypeList.get(0).getID();
            typeClickListener.cashFlowCreateDialog.subTypeTv.setText(typeClickListener.cashFlowCreateDialog.subTypeList.get(0).getName());
        }else{
            typeClickListener.cashFlowCreateDialog.subTypeID = 0;
            typeClickListener.cashFlowCreateDialog.subTypeTv.setText("");
        }
    }


}
