/*
 * Opens the edit dialog's keypad when a watched view gains focus and the keyboard body is not
 * already visible; losing focus changes nothing.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class FocusShowListener implements android.view.View.OnFocusChangeListener {
    private final SelectedProductEditDialog dialog;

    FocusShowListener(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && dialog.keyboardBody.getVisibility() != View.VISIBLE) {
            dialog.switchKeyboard(true);
        }
    }
}
