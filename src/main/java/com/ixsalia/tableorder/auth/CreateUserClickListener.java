/*
 * Handles the create-user button: it checks the network, validates the form, hashes the password,
 * builds the request JSON with the logged-in boss's stored phone and password plus the new user's
 * phone, and starts CreateUserThread. The waiting dialog shown here is dismissed by that thread
 * once the request returns.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import com.ixsalia.network.ReportKeys;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.HexDigest;

class CreateUserClickListener implements View.OnClickListener {
    final CreateUserDialog dialog;

    CreateUserClickListener(CreateUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The network check comes before clearing the error text, so with no network only a toast
        // appears and the old error stays.
        if (!dialog.checkNetwork()) {
            return;
        }
        dialog.tvError.setText("");
        if (dialog.beforeSave()) {
            String username = dialog.etUserPhone.getText().toString().trim();
            String password = dialog.etUserPassword.getText().toString().trim();
            try {
                password = HexDigest.digestHex(password);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            // Shown before the request starts; CreateUserThread dismisses it through the same
            // getWaitingDialog instance.
            dialog.getWaitingDialog().show();
            JSONObject params = new JSONObject();
            try {
                // The boss is the account logged in here: staff are added from the boss's session.
                IxsaliaPreferenceManager vydPrefMgr = new IxsaliaPreferenceManager(dialog.mContext);
                params.put("BOSS_SUSERPHONE", vydPrefMgr.getUserPhone());
                params.put("BOSS_SPASSWORD", vydPrefMgr.getUserPassword());
                // The preference manager is closed as soon as both boss values are read.
                vydPrefMgr.close();

                //用户电话号码
                params.put(ReportKeys.KEY_USER_PHONE, username);
                //用户名 (电话号码)
                params.put(ReportKeys.KEY_USER_NAME, username);
                //密码
                params.put(ReportKeys.KEY_PASSWORD, password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request runs off the click thread; results come back through the dialog's
            // mCreateOverHandler.
            new CreateUserThread(this, params).start();
        }
    }
}
