package com.ixsalia.smartorder.login;

class ShowErrorLogRunnable implements Runnable {
    final LoginCallbackImpl loginCallback;
    final String msg;

    ShowErrorLogRunnable(LoginCallbackImpl loginCallback, String str) {
        this.loginCallback = loginCallback;
        msg = str;
    }

    @Override
    public void run() {
        loginCallback.loginActivity.showErrorLog(msg);
    }
}
