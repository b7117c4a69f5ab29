package com.ixsalia.member.loader;

import com.ixsalia.member.MemberFilter;

import java.util.HashMap;

/**
 * The form of a member-list request: the page asked for ("page", from 1), its size ("page_size"),
 * and the filter's search text ("filter") and order ("order_by") when set.
 */
final class MemberQueryParams {
    /** Members on one page. */
    static final int PAGE_SIZE = 20;

    private MemberQueryParams() {
    }

    static HashMap<String, String> create(int pageNo, MemberFilter filter) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        if (filter != null && filter.getFilter() != null) {
            params.put("filter", filter.getFilter());
        }
        if (filter != null && filter.getOrderBy() != null) {
            params.put("order_by", filter.getOrderBy());
        }
        return params;
    }
}
