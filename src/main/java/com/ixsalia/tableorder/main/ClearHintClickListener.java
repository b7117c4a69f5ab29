/*
 * Hides the keypad's hint layout when clicked.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class ClearHintClickListener implements View.OnClickListener {

    final NumberKeypad keypad;

    ClearHintClickListener(NumberKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        keypad.hintLayout.setVisibility(View.GONE);
    }
}
