/*
 * Finishes the activity when the user cancels the dialog, and does nothing on confirm or dismiss.
 */
package com.ixsalia.mealorder.editorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class FinishOnDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final OrderConfirmActivity activity;
	FinishOnDialogListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onConfirm() {

	}
}
