package com.ixsalia.opentable.action;

import android.view.View;

/**
 * 刷新点击监听器
 */
class RefreshClickListener implements View.OnClickListener {
    final AreaDialog2 this$0;

    RefreshClickListener(AreaDialog2 areaDialog2) {
        this.this$0 = areaDialog2;
    }

    @Override
    public void onClick(View view) {
        // Each click triggers a refresh; repeated clicks are not debounced here.
        this.this$0.refresh();
    }
}
