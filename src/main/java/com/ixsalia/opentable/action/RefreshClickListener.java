/*
 * Click listener that calls refresh() on its AreaEditDialog whenever the view is tapped, whichever
 * view it is.
 */
package com.ixsalia.opentable.action;

import android.view.View;

/**
 * 刷新点击监听器
 */
class RefreshClickListener implements View.OnClickListener {
    final AreaEditDialog dialog;

    RefreshClickListener(AreaEditDialog areaEditDialog) {
        this.dialog = areaEditDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.refresh();
    }
}
