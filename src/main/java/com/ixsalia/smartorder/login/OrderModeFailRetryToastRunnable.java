/*
 * Shows the check-order-mode failure text as a long toast on the login activity; post this
 * runnable to the UI thread so the toast can show.
 */
package com.ixsalia.smartorder.login;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class OrderModeFailRetryToastRunnable implements Runnable {
    final LoginActivity loginActivity;

    OrderModeFailRetryToastRunnable(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        Toast.makeText(loginActivity, loginActivity.getString(R.string.check_order_mode_fail), Toast.LENGTH_LONG).show();
    }
}
