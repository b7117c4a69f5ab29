/*
 * Lowers the keypad's quantity text by one per click, never below the minimum stored in the target
 * view's KeypadTag.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class DecreaseQuantityClickListener implements android.view.View.OnClickListener {
    private final NumberKeypad keypad;

    DecreaseQuantityClickListener(NumberKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        NumberKeypad.KeypadTag keypadTag = (NumberKeypad.KeypadTag) keypad.targetView.getTag();
        int quantity = ToastUtil.parseInt(keypad.quantityView.getText().toString());
        // With minQuantity 1, text "2" becomes "1"; a further click leaves "1" unchanged.
        if (quantity > keypadTag.minQuantity) {
            keypad.quantityView.setText(String.valueOf(quantity - 1));
        }
    }
}
