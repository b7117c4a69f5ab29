/*
 * Runnable that shows the check-order-mode failure message in a long toast on the login activity;
 * run it on the UI thread.
 */
package com.ixsalia.smartorder.login;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class OrderModeFailToastRunnable implements Runnable {
    final LoginActivity loginActivity;

    OrderModeFailToastRunnable(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        Toast.makeText(loginActivity, loginActivity.getString(R.string.check_order_mode_fail), Toast.LENGTH_LONG).show();
    }
}
