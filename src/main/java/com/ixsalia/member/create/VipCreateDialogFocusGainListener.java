/*
 * When a field gains focus, passes it to onInputFocused and turns the dialog's soft keyboard
 * setting on. Losing focus does nothing, which sets it apart from the listener that turns it off.
 */
package com.ixsalia.member.create;

import android.view.View;
import android.widget.EditText;

class VipCreateDialogFocusGainListener implements View.OnFocusChangeListener {
    final VipCreateDialog dialog;

    VipCreateDialogFocusGainListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            dialog.onInputFocused((EditText) view);
            dialog.setSoftKeyboardEnabled(true);
        }
    }
}
