package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class QrorderOfflineAlipayClickListener implements View.OnClickListener {
    final QrorderMarketingFragment fragment;

    QrorderOfflineAlipayClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the row click on to cashView, which toggles and runs its listeners.
        fragment.content.offlineAlipayLayout.checkBox.getView().performClick();
    }
}
