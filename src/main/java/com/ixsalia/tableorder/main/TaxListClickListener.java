/*
 * Switches the edit dialog's list to the tax adapter when clicked.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class TaxListClickListener implements View.OnClickListener {

    final SelectedProductEditDialog dialog;

    TaxListClickListener(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.productName.requestFocus();
        // The adapter is set only if it is not already in place, so a repeat tap does not rebind
        // the list.
        if (ToastUtil.getAdapter(dialog.listView) != dialog.taxAdapter) {
            dialog.listView.setAdapter(dialog.taxAdapter);
        }
        dialog.switchKeyboard(false);
    }
}
