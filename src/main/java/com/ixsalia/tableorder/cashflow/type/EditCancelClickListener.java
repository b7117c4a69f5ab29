package com.ixsalia.tableorder.cashflow.type;

import android.view.View;

class EditCancelClickListener implements View.OnClickListener {

    final SubTypeEditDialog dialog;

    EditCancelClickListener(SubTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
