/*
 * Hands each click on the attached view to the fragment's showBindingDialog; the listener holds no
 * dialog itself.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeshopBindingDialogClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;

    WeshopBindingDialogClickListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBindingDialog();
    }
}
