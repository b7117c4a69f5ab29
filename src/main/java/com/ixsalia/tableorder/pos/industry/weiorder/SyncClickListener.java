/*
 * Starts the fragment's SyncTask on click, but only while the receipt sync button reports state 1;
 * in any other state the click changes nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对同步数据的点击监听
 */
class SyncClickListener implements View.OnClickListener {
    final WeiOrderSettingFragment fragment;

    SyncClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.receiptSettings.syncButton.getState() == 1) {
            // 状态为 1 时才执行同步
            fragment.new SyncTask().execute();
        }
    }
}
