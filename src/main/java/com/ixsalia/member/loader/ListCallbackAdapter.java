/*
 * Bridges data-source callbacks, which can arrive on a worker thread, to the main thread, where
 * the presenter's view is updated and its timeout timer stopped.
 */
package com.ixsalia.member.loader;

import com.ixsalia.print.util.ThreadUtil;

import java.util.List;
import java.util.Map;

class ListCallbackAdapter implements MemberListCallback {
	final MemberListPresenter presenter;

	ListCallbackAdapter(MemberListPresenter memberListPresenter) {
		this.presenter = memberListPresenter;
	}

	@Override
	public void onDataLoaded(List<Map<String, String>> members, int PageNo) {
		ThreadUtil.runInMainThread(new ListLoadedAndCancelRunnable(this, members, PageNo));
	}
}
