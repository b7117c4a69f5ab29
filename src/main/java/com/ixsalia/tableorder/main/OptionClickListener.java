/*
 * Forwards each click to the keypad's onOptionClick; the clicked view is not passed on.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class OptionClickListener implements android.view.View.OnClickListener {
    private final NumberKeypad keypad;

    OptionClickListener(NumberKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        keypad.onOptionClick();
    }
}
