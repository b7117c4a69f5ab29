package com.ixsalia.member.loader;

import com.ixsalia.member.MemberFilter;

/**
 * 进来Member列表页面的请求接口
 */
public interface MemberListRequester {

	/**
	 * 请求Member列表的接口
	 *
	 * @param onType   会员类型
	 * @param PageNo   从那一页开始数据
	 * @param filter   查询条件
	 */
	void fetchMembers(int onType, int PageNo, MemberFilter filter);
}
