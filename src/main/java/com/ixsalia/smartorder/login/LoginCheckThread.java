/*
 * Runs the activity's post-login check after a local login, then opens the main screen if the
 * check passes or ends the login if it fails.
 */
package com.ixsalia.smartorder.login;

class LoginCheckThread extends Thread {
    final LoginButtonClickListener loginButtonClickListener;

    LoginCheckThread(LoginButtonClickListener listener) {
        super();
        loginButtonClickListener = listener;
    }

    @Override
    public void run() {
        if (loginButtonClickListener.loginActivity.checkAfterLogin()) {
            loginButtonClickListener.loginActivity.goToMain();
        } else {
            loginButtonClickListener.loginActivity.loginFinish();
        }
    }
}
