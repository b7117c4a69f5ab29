/*
 * Chooses the member data source on first use and forwards every fetch to it.
 */
package com.ixsalia.member.loader;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.MemberFilter;

import app.pay.settings.PosSettings;

/**
 * 获取会员数据源的管理者
 */

public class MemberDataSourceProxy implements MemberDataSource {
	private MemberDataSource dataSource;
	private Context context;

	public MemberDataSourceProxy(Context context) {
		this.context = context;
	}

	/**
	 * Picked once and cached, so later setting changes do not switch sources. With a nonzero
	 * client mode and buffet type 1, the network-mode flag decides; for example, network mode off
	 * gives the order-tool source. Every other combination uses the worker-thread HTTP source.
	 */
	public MemberDataSource getDataSource() {
		if (dataSource == null) {
			if (RootApplication.getIxsaliaPreferenceManager().getClientMode() != 0
					&& PosSettings.getInstance().getBuffetFuncType() == 1) {
				if (RootApplication.getIxsaliaPreferenceManager().isNetworkMode()) {
					dataSource = new ThreadMemberDataSource(context);
				} else {
					dataSource = new OrderToolMemberDataSource(context);
				}
			}else {
				dataSource = new ThreadMemberDataSource(context);
			}
		}
		return dataSource;

	}

	@Override
	public void fetchMembers(int onType, int PageNo, MemberFilter filter, MemberListCallback listener) {
		getDataSource().fetchMembers(onType, PageNo, filter, listener);
	}
}
