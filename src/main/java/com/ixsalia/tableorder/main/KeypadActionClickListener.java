/*
 * Forwards every click on the attached view to the keypad's performAction, whichever view was
 * clicked.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class KeypadActionClickListener implements View.OnClickListener {
    final NumberKeypad owner;

    KeypadActionClickListener(NumberKeypad numberKeypad) {
        this.owner = numberKeypad;
    }

    @Override
    public void onClick(View v) {
        owner.performAction();

    }
}
