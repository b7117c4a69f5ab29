/*
 * Keyboard-icon handler that shows or hides the soft keyboard for the query box through
 * toggleKeyboard.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;

class KeyboardToggleListener implements View.OnClickListener {
    final CustomerSelectBase dialog;

    KeyboardToggleListener(CustomerSelectBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.toggleKeyboard();
    }
}
