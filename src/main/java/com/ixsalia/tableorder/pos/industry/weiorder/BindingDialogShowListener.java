/*
 * Shows the ChoiceDialog given at construction each time the view it is attached to is clicked, so
 * the same dialog instance is reopened on every tap.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

class BindingDialogShowListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;
    final ChoiceDialog bindingDialog;

    BindingDialogShowListener(WeshopBindingFragment fragment, ChoiceDialog bindingDialog) {
        this.fragment = fragment;
        this.bindingDialog = bindingDialog;
    }

    @Override
    public void onClick(View v) {
        bindingDialog.show();
    }
}
