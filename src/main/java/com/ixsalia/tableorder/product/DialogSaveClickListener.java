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
     * save() runs even with no listener, and its result is passed on as quiet. With no type
     * chosen, the default type is reported instead.
     */
    @Override
    public void onClick(View v) {
        boolean quiet = dialog.save();
        if (dialog.listener != null) {
            String typeText = dialog.tvType.getText().toString();
            if (dialog.selectedType == null) {
                dialog.listener.onSaveWithDefault(quiet, dialog.defaultType, typeText, dialog.checkBox.isChecked());
            } else {
                dialog.listener.onSaveWithType(quiet, dialog.selectedType, typeText, dialog.checkBox.isChecked());
            }
        }
    }
}
