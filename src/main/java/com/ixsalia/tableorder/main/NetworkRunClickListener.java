/*
 * On each click, hands a new SaveRunnable built around this listener to the keypad's
 * executeNetworkRunnable.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class NetworkRunClickListener implements View.OnClickListener {
    final NumberKeypad keypad;

    NetworkRunClickListener(NumberKeypad owner) {
        this.keypad = owner;
    }

    @Override
    public void onClick(View v) {
        keypad.executeNetworkRunnable(new SaveRunnable(this));
    }
}
