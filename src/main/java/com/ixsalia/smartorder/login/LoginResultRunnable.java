/*
 * Maps a login status string to the view. "1" takes the success path through dismissProgress. "-1"
 * and "-2" both show the password prompt string. Any other code shows a generic login error, with
 * the strings read from the model's context.
 */
package com.ixsalia.smartorder.login;

import com.ixsalia.tableorder.R;

class LoginResultRunnable implements Runnable {
    final PresenterLoginCallback loginCallback;
    final String result;
    final UpdateView callback;

    LoginResultRunnable(PresenterLoginCallback presenterLoginCallback, String result, UpdateView updateView) {
        this.loginCallback = presenterLoginCallback;
        this.result = result;
        this.callback = updateView;
    }

    @Override
    public void run() {
        if (this.result.equals("1")) {
            this.callback.dismissProgress();
        } else if (this.result.equals("-1") || this.result.equals("-2")) {
            this.callback.showMessage(this.loginCallback.model.view.getContext().getString(R.string.l_password));
        } else {
            this.callback.showMessage(this.loginCallback.model.view.getContext().getString(R.string.pos_login_error2));
        }
    }
}
