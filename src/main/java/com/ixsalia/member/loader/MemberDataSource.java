package com.ixsalia.member.loader;

import com.ixsalia.member.MemberFilter;

/**
 * Member数据源
 */

public interface MemberDataSource {

	/**
	 * 获取会员的接口
	 *
	 * @param onType   会员类型
	 * @param PageNo   从哪一页开始获取数据
	 * @param filter   查询条件
	 * @param listener MemberListCallback 获取数据之后回调出Member列表的回调（监听器）
	 */
	void fetchMembers(int onType, int PageNo, MemberFilter filter, MemberListCallback listener);
}
