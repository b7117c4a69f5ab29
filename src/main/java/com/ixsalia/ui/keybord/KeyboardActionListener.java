/*
 * Applies key codes from a KeyboardView to the controller's current field. It edits that field's
 * text directly and drives the controller's symbol layer, shift state and visibility. Key presses
 * are ignored while the controller reports no current field, and every other callback is a no-op.
 */
package com.ixsalia.ui.keybord;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
    final KeyboardController keyboardController;

    KeyboardActionListener(KeyboardController keyboardController) {
        this.keyboardController = keyboardController;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        EditText et = keyboardController.getCurrentEditText();
        if (et == null) {
            return;
        }

        // The click sound plays before the code is examined, so control keys such as shift and
        // cancel also click.
        et.playSoundEffect(AudioManager.FX_KEY_CLICK);
        Editable editable = et.getText();
        int start = et.getSelectionStart();
        int len = editable.length();
        // Code -9 toggles the symbol layer: it is shown when currently GONE and hidden otherwise.
        if (primaryCode == -9) { 	//切换符号键盘
            keyboardController.showSymbolKeyboard(keyboardController.keyboard_lay_symbol.getVisibility() == View.GONE);
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            keyboardController.hideKeyboard();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (editable != null && len > 0) {
                // With the cursor at 5 this removes the character at index 4; a partial selection
                // loses only the character before its start.
                if (start > 0) {
                    editable.delete(start - 1, start);
                } else if (start == 0 && et.getSelectionEnd() == len) { //全选状态下删除
                    editable.delete(0, len);
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            keyboardController.toggleShift();
            // refreshKeys runs after toggleShift so it sees the new shift state.
            keyboardController.refreshKeys();
        } else {
            // Typing over a full selection first clears the text, so the insert below lands at 0.
            // Other selections are kept and the character goes in at their start.
            if (start == 0 && len > 0 && et.getSelectionEnd() == len) {
                editable.delete(0, len);
            }
            // The code is cast to a char, so 65 inserts "A".
            editable.insert(start, Character.toString((char) primaryCode));
            if (keyboardController.keyboard_lay_symbol.getVisibility() == View.VISIBLE) {
                // The symbol layer closes after a single symbol has been typed.
                keyboardController.showSymbolKeyboard(false);
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }
}
