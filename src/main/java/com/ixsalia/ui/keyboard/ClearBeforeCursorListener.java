/*
 * On a long press of the pad's delete key, vibrates briefly and erases all text before the cursor
 * in keyboard.inputField.
 */
package com.ixsalia.ui.keyboard;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.view.View;

class ClearBeforeCursorListener implements View.OnLongClickListener {
    final KeyboardPopup keyboard;

    ClearBeforeCursorListener(KeyboardPopup _keyboard) {
        this.keyboard = _keyboard;
    }

    @Override
    public boolean onLongClick(View v) {
        Editable input = keyboard.inputField.getText();
        int cursorPos = keyboard.inputField.getSelectionStart();

        if (input == null || input.length() <= 0 || cursorPos <= 0) {
            return false;
        }

        Vibrator vibrator = (Vibrator) keyboard.mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        // For "12345" with the cursor at 3 this leaves "45". False is returned in every case, so
        // the press stays unconsumed.
        input.delete(0, cursorPos);
        return false;
    }
}
