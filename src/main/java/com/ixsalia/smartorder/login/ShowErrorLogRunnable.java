/*
 * Shows a message through the login activity's error log; LoginCallbackImpl posts this to the UI
 * thread from its worker thread.
 */
package com.ixsalia.smartorder.login;

class ShowErrorLogRunnable implements Runnable {
    final LoginCallbackImpl loginCallback;
    final String msg;

    ShowErrorLogRunnable(LoginCallbackImpl loginCallback, String message) {
        this.loginCallback = loginCallback;
        msg = message;
    }

    @Override
    public void run() {
        loginCallback.loginActivity.showErrorLog(msg);
    }
}
