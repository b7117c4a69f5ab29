package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class QrorderOnlineWechatClickListener implements View.OnClickListener {
    final QrorderMarketingFragment fragment;

    QrorderOnlineWechatClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the row click on to the online WeChat switch, which toggles and runs its listeners.
        fragment.content.onlineWechatLayout.checkBox.getView().performClick();
    }
}
