/*
 * When a field gains focus, passes it to onInputFocused and turns the dialog's soft keyboard
 * setting off. Losing focus does nothing, which sets it apart from the similar listeners.
 */
package com.ixsalia.member.create;

import android.view.View;
import android.widget.EditText;

class VipCreateDialogFocusClearListener implements View.OnFocusChangeListener {
    final VipCreateDialog dialog;

    VipCreateDialogFocusClearListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            dialog.onInputFocused((EditText) view);
            dialog.setSoftKeyboardEnabled(false);
        }
    }
}
