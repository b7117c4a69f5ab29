/*
 * Main-thread step used for pages that arrive through the presenter's event subscriber: shows the
 * page in the view and cancels the pending timeout timer.
 */
package com.ixsalia.member.loader;

import java.util.List;

class ListLoadedRunnable implements Runnable {
	final MemberListPresenter presenter;
	final List members;
	final int PageNo;

	ListLoadedRunnable(MemberListPresenter memberListPresenter, List members, int PageNo) {
		this.presenter = memberListPresenter;
		this.members = members;
		this.PageNo = PageNo;
	}

	@Override
	public void run() {
		presenter.view.loadListDataAfter(members, PageNo);
		if (presenter.timer != null) {
			presenter.timer.cancel();
		}
	}
}
