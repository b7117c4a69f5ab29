/*
 * Bridges confirm dialog buttons to SelfRepairMain: confirming runs a new VipMemberTask, and
 * cancelling posts message 9 to the main screen's handler.
 */
package com.ixsalia.repair;

import com.ixsalia.ui.dialog.ConfirmDialog;

class MainRepairDialogCallback implements ConfirmDialog.ConfirmDialogListener {

	final SelfRepairMain main;

	MainRepairDialogCallback(SelfRepairMain main) {
		this.main = main;
	}

	@Override
	public void onConfirm() {
		main.new VipMemberTask().execute();
	}

	@Override
	public void onCancel() {
		main.handler.obtainMessage(9).sendToTarget();
	}

    @Override
    public void onDismiss() {

    }
}
