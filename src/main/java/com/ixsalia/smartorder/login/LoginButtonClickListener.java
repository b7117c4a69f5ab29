/*
 * Handles the login button. It reads and trims the phone and password into LoginActivity's fields,
 * validates them, and swaps the button for a progress indicator. A locally found account logs in
 * without the server: the choice is saved, ids and credentials go to preferences, and post-login
 * checks run on a LoginCheckThread. If offline use is disallowed and there is no network, the
 * guide activity opens instead. With no local match, a missing network ends the attempt; otherwise
 * the presenter logs in remotely and reports to verifyCallback.
 */
package com.ixsalia.smartorder.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.crypto.HexDigest;
import app.pay.settings.PosSettings;

import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.vip.R;

import java.security.NoSuchAlgorithmException;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginButtonClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.userPhoneEditText.setHintTextColor(loginActivity.getResources().getColor(R.color.text_color_grey));
        loginActivity.passwordEditText.setHintTextColor(loginActivity.getResources().getColor(R.color.text_color_grey));
        loginActivity.passwordEditText.setHint("");
        loginActivity.sPhone = loginActivity.userPhoneEditText.getText().toString().trim();
        loginActivity.sPassword = loginActivity.passwordEditText.getText().toString().trim();
        loginActivity.bSavePassword = loginActivity.icb_save_password.isChecked();

        // The emptiness checks run on trimmed text, so whitespace-only input counts as empty. Each
        // failure focuses its field, shows an error and returns before the progress indicator
        // appears.
        if (TextUtils.isEmpty(loginActivity.sPhone)) {
            loginActivity.userPhoneEditText.requestFocus();
            String msg = loginActivity.getString(com.ixsalia.tableorder.R.string.l_userPhone);
            loginActivity.showErrorLog(msg);
            return;
        }
        if (TextUtils.isEmpty(loginActivity.sPassword)) {
            loginActivity.passwordEditText.requestFocus();
            String msg = loginActivity.getString(com.ixsalia.tableorder.R.string.l_password);
            loginActivity.showErrorLog(msg);
            return;
        }

        loginActivity.tv_login.setVisibility(View.GONE);
        loginActivity.pro_login.setVisibility(View.VISIBLE);

        Account user = loginActivity.mPresenter.findUser(loginActivity.sPhone, loginActivity.sPassword);
        if (user != null) {
            loginActivity.mPresenter.setUserSelected(user, loginActivity.bSavePassword);
            loginActivity.setSP();

            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(loginActivity);
            try {
                // Numeric ids are stored as strings by concatenating them with an empty string.
                ixsaliaPreferenceManager.setShopId(user.getShopId() + "");
                ixsaliaPreferenceManager.setUserId(user.getUserId() + "");
                ixsaliaPreferenceManager.setUserPhone(user.getPhone());
                // If hashing throws NoSuchAlgorithmException, the plain password and role setters
                // are skipped, but the finally block still closes the preference manager.
                ixsaliaPreferenceManager.setEncryptedPassword(HexDigest.digestHex(user.getPassword()));
                ixsaliaPreferenceManager.setPassword(user.getPassword());
                ixsaliaPreferenceManager.setUserRole(user.getUserRole() + "");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } finally {
                ixsaliaPreferenceManager.close();
            }
            // When offline use is allowed or a network exists, checkAfterLogin runs on a
            // background thread; otherwise the user goes straight to the guide activity without
            // those checks.
            if (PosSettings.getInstance().isOfflineAllowed() || NetworkUtils.isNetworkAvailable(loginActivity)) {
                //开线程执行登录后检查
                new LoginCheckThread(this).start();
            } else {
                Intent intent = new Intent(loginActivity, GuideToOpenTableActivity.class);
                loginActivity.startActivity(intent);
                loginActivity.loginFinish();
            }
            return;
        } else if (!NetworkUtils.isNetworkAvailable(loginActivity)) {
            String msg = loginActivity.getString(com.ixsalia.tableorder.R.string.check_network);
            loginActivity.showErrorLog(msg);
            loginActivity.loginFinish();
            return;
        }

        // Reached only when no local account matched and a network is available.
        loginActivity.mPresenter.login(loginActivity.sPhone, loginActivity.sPassword, loginActivity.verifyCallback);
    }
}
