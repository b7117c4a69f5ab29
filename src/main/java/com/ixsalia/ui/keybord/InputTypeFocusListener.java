/*
 * Whenever a bound field gains or loses focus, this pushes the input type captured at binding time
 * into the keyboard controller, without checking hasFocus.
 */
package com.ixsalia.ui.keybord;

import android.view.View;

class InputTypeFocusListener implements View.OnFocusChangeListener {
    final KeyboardBinder keyboardBinder;
    final int inputType;

    InputTypeFocusListener(KeyboardBinder keyboardBinder, int inputType) {
        this.keyboardBinder = keyboardBinder;
        this.inputType = inputType;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        keyboardBinder.keyboardController.setInputType(inputType);
    }
}
