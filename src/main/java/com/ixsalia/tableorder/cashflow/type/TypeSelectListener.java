/*
 * Copies the picked first-level type's ID and name back into the create dialog that opened the
 * picker, so a later save uses that type.
 */
package com.ixsalia.tableorder.cashflow.type;

import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.dialog.SelectDialog;

class TypeSelectListener implements SelectDialog.OnSelectListener<CashFlowType> {

    final TypeDialogOpener opener;

    TypeSelectListener(TypeDialogOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CashFlowType item) {
        opener.dialog.typeID=item.getID();
        opener.dialog.typeTv.setText(item.getName());
    }
}
