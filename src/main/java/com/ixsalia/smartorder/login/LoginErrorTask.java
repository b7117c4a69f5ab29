/*
 * Runnable that ends the current login on the activity, then shows the login error tip.
 */
package com.ixsalia.smartorder.login;

import com.ixsalia.tableorder.R;

class LoginErrorTask implements Runnable {

    final /*synthetic*/ LoginActivity loginActivity;

    LoginErrorTask(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        loginActivity.loginFinish();
        // The text comes from the app's string resources, so it follows the device locale.
        loginActivity.showErrorLog(loginActivity.getString(R.string.pos_login_error_tip_4));
    }

}
