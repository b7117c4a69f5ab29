package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class QrorderOfflineWechatClickListener implements View.OnClickListener {
    final QrorderMarketingFragment fragment;

    QrorderOfflineWechatClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the row click on to the WeChat switch, which toggles and runs its listeners.
        fragment.content.offlineWechatLayout.checkBox.getView().performClick();
    }
}
