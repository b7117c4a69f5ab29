/*
 * Links a ConfirmDialog to the activity held by a LazyConfirmDialog: confirming finishes that
 * activity, while cancelling or dismissing leaves it open.
 */
package com.ixsalia.mealorder.editorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener{
	final LazyConfirmDialog finalResult;

	ConfirmDialogListener(LazyConfirmDialog finalResult) {
		this.finalResult = finalResult;
	}

	@Override
	public void onConfirm() {
		finalResult.activity.finish();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onDismiss() {

	}
}
