/*
 * Turns a tap on an on-screen keypad button into a key press that is sent to the discount dialog.
 */
package com.ixsalia.tableorder.main;

import android.view.KeyEvent;
import android.view.View;

import com.ixsalia.util.ToastUtil;

class KeyPadClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;

    KeyPadClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tag holds an Android key code as text, so "8" gives KEYCODE_1; only the down event
        // is built.
        final int keyCode = ToastUtil.parseInt(v.getTag().toString());
        final KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        dialog.dispatchKeyEvent(keyEvent);
    }
}
