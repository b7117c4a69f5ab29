package com.ixsalia.tableorder.main;

import android.view.View;

/**
 * 执行关闭
 *
 */
class CloseClickListener implements View.OnClickListener {

    final NumberKeypad keypad;

    CloseClickListener(NumberKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        // Only cancels the keypad dialog; nothing else happens.
        keypad.cancel();
    }
}
