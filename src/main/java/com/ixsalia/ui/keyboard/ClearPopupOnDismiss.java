/*
 * Nulls keyboard.mPopupWindow when the calculator popup closes, so isShow and dismiss see no
 * popup.
 */
package com.ixsalia.ui.keyboard;

import android.widget.PopupWindow;

class ClearPopupOnDismiss implements PopupWindow.OnDismissListener {
    final KeyboardPopup keyboard;

    ClearPopupOnDismiss(KeyboardPopup _keyboard) {
        this.keyboard = _keyboard;
    }

    @Override
    public void onDismiss() {
        keyboard.mPopupWindow = null;
    }
}
