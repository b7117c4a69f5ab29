package com.ixsalia.opentable.action;

import android.view.View;

/**
 * 切换模式点击监听器
 */
class ToggleClickListener implements View.OnClickListener {
    final AreaDialog2 this$0;

    ToggleClickListener(AreaDialog2 areaDialog2) {
        this.this$0 = areaDialog2;
    }

    @Override
    public void onClick(View view) {
        // A null pending request means none is running, so the same button starts or cancels one.
        if (this.this$0.pendingRequest == null) {
            this.this$0.startRequest();
        } else {
            this.this$0.cancelRequest();
        }
    }
}
