/*
 * Confirm-dialog listener for one crash-list row. On confirm it shows a progress dialog, then
 * starts CrashReportThread with the row's saved path and formatted crash time. SendResultHandler
 * receives the result, dismisses the dialog and reports the outcome. Cancel and dismiss do
 * nothing.
 */
package com.ixsalia.common.crash;

import android.app.ProgressDialog;

import com.ixsalia.common.crash.model.CrashReportThread;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.TimeUtils;

class SendConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final CrashItemClickListener itemListener;
	/**
	 * Created in onConfirm and read by SendResultHandler, so it must exist before the thread's
	 * result arrives.
	 */
	ProgressDialog pd;

	SendConfirmCallback(CrashItemClickListener crashItemClickListener) {
		this.itemListener = crashItemClickListener;
	}

	/**
	 * Resends the crash report of the clicked row while a progress dialog is shown; SendResultHandler
	 * dismisses it when the send ends.
	 */
	@Override
	public void onConfirm() {
		pd = new ProgressDialog(itemListener.adapter.context);
		pd.setTitle(itemListener.adapter.context.getResources().getString(
				R.string.crash_m_pd_t));
		pd.setMessage(itemListener.adapter.context.getResources().getString(
				R.string.crash_m_pd_m));
		// Shown before the send thread starts, so the handler has a dialog to dismiss when the
		// result comes back.
		pd.show();
		SendResultHandler sendResultHandler = new SendResultHandler(
				this);
		CrashReportThread sendThread = new CrashReportThread(itemListener.adapter.context, sendResultHandler,
				itemListener.adapter.wifilist.get(itemListener.position).get("e_savepath"),
				TimeUtils.formatDateString(itemListener.adapter.wifilist.get(itemListener.position)
						.get("e_crashtime")));
		sendThread.start();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
	}
}
