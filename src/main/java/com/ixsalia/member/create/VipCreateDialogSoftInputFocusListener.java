/*
 * On gaining focus, passes the field to onInputFocused and turns the dialog's soft keyboard
 * setting off. On losing focus, hides the system soft keyboard if the input method manager is
 * active.
 */
package com.ixsalia.member.create;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class VipCreateDialogSoftInputFocusListener implements View.OnFocusChangeListener {
    final VipCreateDialog dialog;

    VipCreateDialogSoftInputFocusListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onFocusChange(View view,
                              boolean hasFocus) {
        if (hasFocus) {
            dialog.onInputFocused((EditText) view);
            dialog.setSoftKeyboardEnabled(false);
        } else {
            final InputMethodManager inputMethodManager = (InputMethodManager)
                    this.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                // The token of the field that is losing focus identifies the window whose keyboard
                // is hidden; flags 0 adds no extra hide conditions.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
