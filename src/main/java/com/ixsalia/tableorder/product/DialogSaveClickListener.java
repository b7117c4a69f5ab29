package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * 对话框保存点击监听器
 */
class DialogSaveClickListener implements View.OnClickListener {
    final ProductAttributeEditDialog dialog;

    DialogSaveClickListener(ProductAttributeEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * save() runs even with no listener, and its result is passed on as quiet. A new type (none
     * selected) is reported as added under the id its save gave it (defaultType).
     */
    @Override
    public void onClick(View v) {
        boolean quiet = dialog.save();
        if (dialog.listener != null) {
            String typeText = dialog.tvType.getText().toString();
            if (dialog.selectedType == null) {
                dialog.listener.onAddSuccess(quiet, dialog.defaultType, typeText, dialog.checkBox.isChecked());
            } else {
                dialog.listener.onEditSuccess(quiet, dialog.selectedType, typeText, dialog.checkBox.isChecked());
            }
        }
    }
}
