package com.ixsalia.ui.keyboard;

import android.view.KeyEvent;
import android.view.View;

class KeyboardBackKeyListener implements View.OnKeyListener {
    final KeyboardPopup keyboard;

    KeyboardBackKeyListener(KeyboardPopup _keyboard) {
        this.keyboard = _keyboard;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only while a popup exists, and then takes the key, so the Back that closes the
        // keypad does not close the screen too; otherwise returning false lets the Back key still
        // reach other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboard.mPopupWindow != null) {
            keyboard.mPopupWindow.dismiss();
            if (keyboard.containerView.getVisibility() == View.VISIBLE) {
                keyboard.containerView.setVisibility(View.GONE);
            }
            keyboard.mPopupWindow = null;
            return true;
        }
        return false;
    }
}
