package com.ixsalia.tableorder.main;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final AttributeDialog attributeDialog;

    CancelClickListener2(AttributeDialog attributeDialog) {
        this.attributeDialog = attributeDialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the attribute dialog through its cancel method.
        attributeDialog.cancel();
    }
}
