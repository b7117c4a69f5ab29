/*
 * Switches the password field between plain text and masked display from an image check box;
 * checked means the password is visible.
 */
package com.ixsalia.smartorder.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.ixsalia.ui.ImageCheckBox;

class PasswordVisibilityListener implements ImageCheckBox.OnCheckedChangeListener {
    final LoginActivity loginActivity;

    PasswordVisibilityListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox view, boolean isChecked) {
        if (isChecked) {
            loginActivity.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            loginActivity.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the text, for example to position 6 for a six-character password.
        loginActivity.passwordEditText.setSelection(loginActivity.passwordEditText.getText().length());
    }
}
