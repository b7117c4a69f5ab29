package com.ixsalia.tableorder.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the create-user dialog's error line as soon as a field is edited.
 */
class InputTextWatcher implements TextWatcher {
    final CreateUserDialog dialog;

    InputTextWatcher(CreateUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.tvError.setText("");
    }
}
