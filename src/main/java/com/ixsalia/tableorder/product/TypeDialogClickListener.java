/*
 * Opens a single-choice list of the type names, preselecting the current index;
 * TypeDialogSelectListener handles the choice. Nothing opens while typeNames is null.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.LayoutDialog;

/**
 * 点击事件类型对话框点击监听器
 */
class TypeDialogClickListener implements View.OnClickListener {
    final ProductTypeDialog dialog;

    TypeDialogClickListener(ProductTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((LayoutDialog) dialog).tvTitle.requestFocus();
        if (dialog.typeNames != null) {
            dialog.typeDialog = new ChoiceDialog(dialog.mActivity, dialog.typeNames,
                    new TypeDialogSelectListener(TypeDialogClickListener.this));
            dialog.typeDialog.setSelect(dialog.selectedTypeIndex);
            dialog.typeDialog.show();
        }
    }
}
