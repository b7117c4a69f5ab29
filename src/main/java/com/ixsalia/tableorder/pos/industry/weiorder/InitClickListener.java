/*
 * Forwards a click on its view straight to the binding fragment presenter's init call, with no
 * checks first.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class InitClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;

    InitClickListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.init();
    }
}
