/*
 * Forwards a click on its view to confirm() of the attribute edit dialog passed in, with no checks
 * of its own.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * 对话框确认点击监听器
 */
class DialogConfirmClickListener implements View.OnClickListener {
    final ProductAttributeEditDialog dialog;

    DialogConfirmClickListener(ProductAttributeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirm();
    }
}
