package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class QrorderFirstViewClickListener implements View.OnClickListener {
    final QrorderMarketingFragment fragment;

    QrorderFirstViewClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the row click on to the WeChat switch, which toggles and runs its listeners.
        fragment.content.wechatSwitch.holder.getView().performClick();
    }
}
