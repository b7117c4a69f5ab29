/*
 * Shows a prebuilt choice dialog on click. It reuses the single instance passed in at construction
 * instead of creating a new dialog each time.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

class MenuDialogClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;
    final ChoiceDialog menuDialog;

    MenuDialogClickListener(WeChatWeshopBindingActivity activity, ChoiceDialog menuDialog) {
        this.activity = activity;
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View v) {
        menuDialog.show();
    }
}
