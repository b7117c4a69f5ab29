/*
 * Click handler that flips the save-password image check box each time its view is clicked.
 */
package com.ixsalia.smartorder.login;

import android.view.View;

class SavePasswordToggleListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    SavePasswordToggleListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.icb_save_password.toggle();
    }
}
