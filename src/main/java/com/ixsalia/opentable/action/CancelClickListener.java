/*
 * Click listener that forwards any tap on its view to cancel() on the AreaEditDialog it was built
 * with.
 */
package com.ixsalia.opentable.action;

import android.view.View;

/**
 * 取消点击监听器
 */
class CancelClickListener implements View.OnClickListener {
    final AreaEditDialog dialog;

    CancelClickListener(AreaEditDialog areaEditDialog) {
        this.dialog = areaEditDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
