/*
 * Fires on the Timer's thread unless the timer was cancelled first, and posts the timeout toast
 * only when the presenter's context is an Activity.
 */
package com.ixsalia.member.loader;

import android.app.Activity;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final MemberListPresenter presenter;

	TimeoutTask(MemberListPresenter memberListPresenter) {
		this.presenter = memberListPresenter;
	}

	@Override
	public void run() {
		if (presenter.context instanceof Activity) {
			((Activity) presenter.context).runOnUiThread(new TimeoutToastRunnable(this));
		}
	}
}
