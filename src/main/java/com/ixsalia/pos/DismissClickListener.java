/*
 * Closes the password dialog it was built with whenever the view it is attached to is clicked.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PasswordVerifyDialog dialog;

	DismissClickListener(PasswordVerifyDialog pPasswordVerifyDialog) {
		dialog = pPasswordVerifyDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
