/*
 * On the UI thread, shows a long toast asking the user to retry after a connection timeout and
 * turns off the view's loading state.
 */
package com.ixsalia.member.loader;

import android.widget.Toast;

import com.ixsalia.vip.R;

class TimeoutToastRunnable implements Runnable {
	final TimeoutTask timeoutTask;

	TimeoutToastRunnable(TimeoutTask timeoutTask) {
		this.timeoutTask = timeoutTask;
	}

	@Override
	public void run() {
		String toastMsg = timeoutTask.presenter.context.getString(R.string.connection_timeout_try_again);
		Toast.makeText(timeoutTask.presenter.context, toastMsg, Toast.LENGTH_LONG).show();
		timeoutTask.presenter.view.showLoading(false);
	}
}
