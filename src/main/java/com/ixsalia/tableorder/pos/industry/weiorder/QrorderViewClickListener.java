package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class QrorderViewClickListener implements View.OnClickListener {
    final QrorderMarketingFragment fragment;

    QrorderViewClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the row click on to cashView, which toggles and runs its listeners.
        fragment.content.cashView.holder.getView().performClick();
    }
}
