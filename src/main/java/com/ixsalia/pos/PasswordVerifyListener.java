/*
 * Checks the typed password against the stored hash when clicked: it reads the hash from
 * ManagerSettings, closes the settings, digests the trimmed input with HexDigest and compares the
 * two strings. A match reports true to the dialog's callback and then dismisses the dialog. A
 * mismatch or a missing digest algorithm reports false, keeps the dialog open and selects the
 * input so it can be retyped.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.models.ManagerSettings;
import com.ixsalia.util.ToastUtil;
import app.crypto.HexDigest;

import java.security.NoSuchAlgorithmException;

class PasswordVerifyListener implements View.OnClickListener {
	final PasswordVerifyDialog dialog;

	PasswordVerifyListener(PasswordVerifyDialog pPasswordVerifyDialog) {
		dialog = pPasswordVerifyDialog;
	}

	@Override
	public void onClick(View v) {
		ManagerSettings shopInfoModel = new ManagerSettings(dialog.context);
		String passwordHashDB = shopInfoModel.getPasswordHash();
		shopInfoModel.close();
		try {
			if (passwordHashDB.equals(HexDigest.digestHex(dialog.et_password.getText().toString().trim()))) {
				dialog.verifyCallback.onPasswordVerified(true);
				dialog.dismiss();
			} else {
				dialog.verifyCallback.onPasswordVerified(false);
				dialog.et_password.requestFocus();
				dialog.et_password.selectAll();
				ToastUtil.show(R.string.password_error);
			}
		} catch (NoSuchAlgorithmException e) {
			dialog.verifyCallback.onPasswordVerified(false);
			dialog.et_password.requestFocus();
			dialog.et_password.selectAll();
			ToastUtil.show(R.string.password_error);
		}
	}
}
