/*
 * Forwards a click on its view to the binding fragment presenter's sync call, adding no checks of
 * its own.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeshopSyncClickListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.WeshopBindingFragment fragment;

    WeshopSyncClickListener(com.ixsalia.tableorder.pos.industry.weiorder.WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.sync();
    }
}
