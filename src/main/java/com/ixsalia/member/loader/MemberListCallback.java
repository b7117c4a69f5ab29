package com.ixsalia.member.loader;

import java.util.List;
import java.util.Map;

/**
 * 获取会员数据之后的回调
 */

public interface MemberListCallback {

	/**
	 * 回调
	 *
	 * @param members 获取到的会员列表数据源
	 * @param pageNo  第几页的数据源
	 */
	void onDataLoaded(List<Map<String, String>> members, int pageNo);
}
