/*
 * Shows a login failure. A result of -1 shows the incorrect-password error inline on the login
 * screen; any other code shows a long toast saying the database download failed.
 */
package com.ixsalia.smartorder.login;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class LoginErrorRunnable implements Runnable {
    final LoginActivity loginActivity;
    final int result;

    LoginErrorRunnable(LoginActivity loginActivity, int i) {
        this.loginActivity = loginActivity;
        result = i;
    }

    @Override
    public void run() {
        if (result != -1) {
            String s = loginActivity.getString(R.string.download_db_fail);
            Toast.makeText(loginActivity, s, Toast.LENGTH_LONG).show();
        } else {
            // 密码错误时在登录界面提示
            String s = loginActivity.getString(R.string.password_incorrect);
            loginActivity.showErrorLog(s);
        }
    }
}
