package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class QrorderOnlineAlipayClickListener implements View.OnClickListener {
    final QrorderMarketingFragment fragment;

    QrorderOnlineAlipayClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the row click on to the online Alipay switch, which toggles and runs its listeners.
        fragment.content.onlineAlipayLayout.checkBox.getView().performClick();
    }
}
