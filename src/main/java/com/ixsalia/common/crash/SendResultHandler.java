/*
 * Receives the result of a resend, dismisses the progress dialog and shows a success or failure
 * toast.
 */
package com.ixsalia.common.crash;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SendResultHandler extends Handler {
	final SendConfirmCallback callback;

	SendResultHandler(SendConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.pd.dismiss();
		// Only what == 1 counts as success; any other value shows the failure toast.
		if (msg.what != 1) {
			(new SendNoToastThread(this)).start();
		} else {
			(new SendYesToastThread(this)).start();
			// 如果发送崩溃异常发送成功，就改变状态为已读
			callback.itemListener.statusView.setVisibility(View.GONE);
		}
		super.handleMessage(msg);
	}

}
