/*
 * Moves focus to the form field stored as the tapped row's tag, so tapping anywhere on a row
 * focuses that row's field.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;
import android.widget.EditText;

class FocusTagClickListener implements View.OnClickListener {
    final BaseTelephoneDialog dialog;

    FocusTagClickListener(BaseTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((EditText) v.getTag()).requestFocus();
    }
}
