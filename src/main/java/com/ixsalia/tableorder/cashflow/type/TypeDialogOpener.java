/*
 * Builds a fresh picker over the create dialog's first-level type list on every click, binds it to
 * the type label and shows it; the picked item is handled by TypeSelectListener.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;

import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.dialog.ItemSelectDialog;

class TypeDialogOpener implements View.OnClickListener {

    final SubTypeCreateDialog dialog;

    TypeDialogOpener(SubTypeCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.typeDialog= new ItemSelectDialog<CashFlowType>(dialog.mActivity, dialog.list,new TypeSelectListener(this));
        dialog.typeDialog.bindTo(dialog.typeTv,-1);
        dialog.typeDialog.show();
    }
}
