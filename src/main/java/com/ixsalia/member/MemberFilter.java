/*
 * Holds the order and filter strings of an online member query, written by Moshi under the keys
 * orderBy and filter; both stay null until their setters run.
 */
package com.ixsalia.member;

import com.squareup.moshi.Json;

/**
 * 云會員查詢
 */
public class MemberFilter {
    @Json(name = "orderBy")
    private String orderBy;


    @Json(name = "filter")
    private String filter;


    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }


    public String getOrderBy() {
        return orderBy;
    }

    public String getFilter() {
        return filter;
    }
}
