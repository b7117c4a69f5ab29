/*
 * Fetches members over HTTP by starting a new thread for each request, so fetchMembers returns at
 * once and the results come back on that thread.
 */
package com.ixsalia.member.loader;

import android.content.Context;

import com.ixsalia.member.MemberFilter;

/**
 * 线程获取Member数据源
 */

public class ThreadMemberDataSource implements MemberDataSource {
	private Context context;

	public ThreadMemberDataSource(Context context) {
		this.context = context;
	}

	@Override
	public void fetchMembers(final int onType, final int PageNo, final MemberFilter filter,
													 final MemberListCallback listener) {
		new Thread(new FetchMembersRunnable(this, PageNo, filter, onType, listener)).start();
	}
}
