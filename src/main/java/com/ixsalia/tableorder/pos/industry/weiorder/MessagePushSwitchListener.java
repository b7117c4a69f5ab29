/*
 * Copies the message push switch's checked state into the fragment's presenter on every change,
 * whether the change comes from a tap or from setChecked in code.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class MessagePushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopBindingFragment fragment;

    MessagePushSwitchListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        fragment.presenter.setMessagePushEnabled(isChecked);
    }
}
