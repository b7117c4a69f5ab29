/*
 * Runs on a worker thread to fetch one page of members over HTTP and hands the parsed rows to the
 * callback. The query map comes from the page number and filter, plus the member type. The
 * listener is called at the end of run, with an empty list when the response is empty or not
 * marked successful.
 */
package com.ixsalia.member.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.MemberFilter;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

class FetchMembersRunnable implements Runnable {
	final ThreadMemberDataSource dataSource;
	final int PageNo;
	final MemberFilter filter;
	final int onType;
	final MemberListCallback listener;

	FetchMembersRunnable(ThreadMemberDataSource threadMemberDataSource, int PageNo,
									 MemberFilter filter, int onType, MemberListCallback listener) {
		this.dataSource = threadMemberDataSource;
		this.PageNo = PageNo;
		this.filter = filter;
		this.onType = onType;
		this.listener = listener;
	}

	@Override
	public void run() {
		ArrayList arrayList = new ArrayList();
		HashMap params = MemberQueryParams.create(PageNo, filter);
		// The type is sent as text, so an onType of 1 becomes "1".
		params.put("bpartner_type", onType + "");
		Context context = RootApplication.getApplication().getApplicationContext();
		String s = HttpRequestUtil.request(ServerUrls.memberListUrl, context, params);
		if (!TextUtils.isEmpty(s)) {
			HashMap<String, Object> map = JsonUtil.parseMap(s);
			// Only a result field whose text is "TRUE" counts as success; any other value keeps
			// the empty list.
			if (map.containsKey("result") && "TRUE".equals(String.valueOf(map.get("result")))) {
				arrayList = JsonUtil.parseList(map.get("message"));
				Log.e("arrList", arrayList.size() + "");
			}
		}
		// PageNo is passed back so the receiver knows which page these rows belong to.
		listener.onDataLoaded(arrayList, PageNo);
	}
}
