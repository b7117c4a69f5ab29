/*
 * Forwards a click on its view to cancel() of the attribute edit dialog it was constructed with.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * 对话框取消点击监听器
 */
class DialogCancelClickListener implements View.OnClickListener {
    final ProductAttributeEditDialog dialog;

    DialogCancelClickListener(ProductAttributeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
