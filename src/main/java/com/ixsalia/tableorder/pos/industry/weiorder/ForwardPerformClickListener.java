/*
 * Forwards a click to the fragment's action button through performClick, so both views run that
 * button's handler.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class ForwardPerformClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;

    ForwardPerformClickListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.content.actionButton.performClick();
    }
}
