/*
 * When the digit pad closes, hides the container view sized beneath it and nulls
 * keyboard.mPopupWindow, so the next show builds a fresh popup.
 */
package com.ixsalia.ui.keyboard;

import android.view.View;
import android.widget.PopupWindow;

class HideKeyboardOnDismiss implements PopupWindow.OnDismissListener {
    final KeyboardPopup keyboard;

    HideKeyboardOnDismiss(KeyboardPopup _keyboard) {
        this.keyboard = _keyboard;
    }

    @Override
    public void onDismiss() {
        if (keyboard.containerView.getVisibility() == View.VISIBLE) {
            keyboard.containerView.setVisibility(View.GONE);
        }
        keyboard.mPopupWindow = null;
    }
}
