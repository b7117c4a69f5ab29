/*
 * Forwards a click on the save button to WeshopInfoActivity's onButtonSaveClick handler.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对保存按钮的点击监听
 */
class WeshopInfoSaveClickListener implements View.OnClickListener {
    final WeshopInfoActivity activity;

    WeshopInfoSaveClickListener(WeshopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonSaveClick();
    }
}
