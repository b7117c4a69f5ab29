/*
 * On the main thread, passes a loaded page to the presenter's view, then cancels, purges and
 * clears the presenter's timeout timer so the pending timeout task is dropped.
 */
package com.ixsalia.member.loader;

import java.util.List;

class ListLoadedAndCancelRunnable implements Runnable {
	final ListCallbackAdapter adapter;
	final List members;
	final int PageNo;

	ListLoadedAndCancelRunnable(ListCallbackAdapter listCallbackAdapter, List members, int PageNo) {
		this.adapter = listCallbackAdapter;
		this.members = members;
		this.PageNo = PageNo;
	}

	@Override
	public void run() {
		adapter.presenter.view.loadListDataAfter(members, PageNo);
		if (adapter.presenter.timer != null) {
			adapter.presenter.timer.cancel();
			adapter.presenter.timer.purge();
			adapter.presenter.timer = null;
		}
	}
}
