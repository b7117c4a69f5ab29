package com.ixsalia.smartorder.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.vip.R;

/**
 * Once the user types a password again, the red error message that showErrorLog put into the
 * password hint is taken away.
 */
class PasswordWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    PasswordWatcher(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            loginActivity.passwordEditText.setHint("");
            loginActivity.passwordEditText.setHintTextColor(loginActivity.getResources().getColor(R.color.text_color_grey));
        }
    }
}
