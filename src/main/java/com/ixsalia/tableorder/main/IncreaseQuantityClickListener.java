/*
 * Raises the keypad's quantity text by one per click, stopping at the maxQuantity held in the
 * target view's KeypadTag.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class IncreaseQuantityClickListener implements android.view.View.OnClickListener {
    private final NumberKeypad keypad;

    IncreaseQuantityClickListener(NumberKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        NumberKeypad.KeypadTag keypadTag = (NumberKeypad.KeypadTag) keypad.targetView.getTag();
        int quantity = ToastUtil.parseInt(keypad.quantityView.getText().toString());
        // With maxQuantity 5, text "4" becomes "5", and later clicks keep it at "5".
        if (quantity < keypadTag.maxQuantity) {
            keypad.quantityView.setText(String.valueOf(quantity + 1));
        }
    }
}
