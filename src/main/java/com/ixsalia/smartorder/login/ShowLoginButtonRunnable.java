/*
 * Shows the login button text again and hides the progress indicator, undoing the swap
 * LoginButtonClickListener makes when a login starts.
 */
package com.ixsalia.smartorder.login;

import android.view.View;

class ShowLoginButtonRunnable implements Runnable {
    final LoginActivity loginActivity;

    ShowLoginButtonRunnable(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void run() {
        loginActivity.tv_login.setVisibility(View.VISIBLE);
        loginActivity.pro_login.setVisibility(View.GONE);
    }
}
