/*
 * Handles a click on one row of the crash list by opening a confirm dialog titled with the row's
 * e_id and showing its formatted crash time. Confirming the dialog resends that report through
 * SendConfirmCallback.
 */
package com.ixsalia.common.crash;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.TimeUtils;

class CrashItemClickListener implements View.OnClickListener {
	/**
	 * Index into adapter.wifilist, fixed when the listener is created for its row.
	 */
	final int position;
	final CrashList.CrashListAdapter adapter;
	/**
	 * Status label of the row; SendResultHandler hides it after a successful send.
	 */
	final TextView statusView;

	CrashItemClickListener(CrashList.CrashListAdapter adapter,
			TextView crashStatusTextView, int position) {
		this.adapter = adapter;
		this.statusView = crashStatusTextView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		SendConfirmCallback callback = new SendConfirmCallback(this);
		ConfirmDialog crashSendDialog = new ConfirmDialog(adapter.context,
				callback);
		crashSendDialog.setTitle(adapter.context.getResources().getString(
				R.string.crash_list_dialog_t)
				+ adapter.wifilist.get(position).get("e_id"));
		crashSendDialog.setMessage(adapter.context.getResources().getString(
				R.string.crash_list_mention_time)
				+ TimeUtils.formatDateString(adapter.wifilist.get(position)
						.get("e_crashtime")));
		crashSendDialog.setConfirmText(adapter.context.getString(R.string.crash_m_send));
		crashSendDialog.show();
	}

}
