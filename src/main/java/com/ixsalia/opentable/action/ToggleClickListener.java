package com.ixsalia.opentable.action;

import android.view.View;

/**
 * 切换模式点击监听器
 */
class ToggleClickListener implements View.OnClickListener {
    final AreaDialog2 dialog;

    ToggleClickListener(AreaDialog2 areaDialog2) {
        this.dialog = areaDialog2;
    }

    @Override
    public void onClick(View view) {
        // A null pending request means none is running, so the same button starts or cancels one.
        if (this.dialog.pendingRequest == null) {
            this.dialog.startRequest();
        } else {
            this.dialog.cancelRequest();
        }
    }
}
