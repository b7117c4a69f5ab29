/*
 * Click listener that toggles a request on its AreaEditDialog: with no pendingRequest it calls
 * startRequest, otherwise it calls cancelRequest.
 */
package com.ixsalia.opentable.action;

import android.view.View;

/**
 * 切换模式点击监听器
 */
class ToggleClickListener implements View.OnClickListener {
    final AreaEditDialog dialog;

    ToggleClickListener(AreaEditDialog areaEditDialog) {
        this.dialog = areaEditDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.pendingRequest == null) {
            this.dialog.startRequest();
        } else {
            this.dialog.cancelRequest();
        }
    }
}
