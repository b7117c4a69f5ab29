/*
 * Handles the change-password save click: it validates through the dialog, hashes the trimmed new
 * password, and hands the hash to the user model as the sUserPassword field for the dialog's user.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import app.crypto.HexDigest;

class ChangePasswordSaveListener implements View.OnClickListener{
    final ChangePasswordDialog dialog;

    ChangePasswordSaveListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clears the previous error first, so a message left on screen can only come from this
        // validation run.
        dialog.tvError.setText("");
        if(dialog.beforeSave()) {
            String password = dialog.etNewPassword.getText().toString().trim();
            try {
                password = HexDigest.digestHex(password);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            HashMap<String, String> condition = new HashMap<String, String>();
            // The map holds only the password field, so only that column is passed for update on
            // the given user id.
            condition.put("sUserPassword", password);
            dialog.userModel.save(dialog.userId, condition);
        }
    }
}
