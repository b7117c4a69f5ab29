/*
 * Request body for the online member lookup, mapped by Moshi to the shown JSON keys. Every field
 * except extendFilterType is final and set only through one of the two constructors, which differ
 * only in whether extendFilterType is filled. toString lists every field.
 */
package com.ixsalia.member;

import com.squareup.moshi.Json;

/**
 * 联网查询会员比对参数
 */
public class VipItemRequest {
    @Json(name = "shop_id")
    public final String shop_id;
    @Json(name = "user_name")
    public final String user_name;
    @Json(name = "password")
    public final String password;
    /**
     * The JSON key auth_type differs from the Java field name authType.
     */
    @Json(name = "auth_type")
    public final String authType;
    @Json(name = "version")
    public final String version;
    @Json(name = "scope")
    public final String scope;
    @Json(name = "page")
    public final String page;
    @Json(name = "sort")
    public final String sort;
    @Json(name = "filter")
    public final String filter;
    @Json(name = "sqlWithDoc")
    public final String sqlWithDoc;
    /**
     * This is the only mutable field; it stays null unless the eleven-argument constructor or a
     * later assignment sets it.
     */
    @Json(name = "extend_filter_type")
    public String extendFilterType = null;

    /**
     * Leaves extendFilterType null; Moshi leaves null fields out of the output unless its writer
     * is set to serialize nulls.
     */
    public VipItemRequest(String shop_id, String user_name, String password, String authType, String version, String scope, String page, String sort, String filter, String sqlWithDoc) {
        this.shop_id = shop_id;
        this.user_name = user_name;
        this.password = password;
        this.authType = authType;
        this.version = version;
        this.scope = scope;
        this.page = page;
        this.sort = sort;
        this.filter = filter;
        this.sqlWithDoc = sqlWithDoc;
    }

    /**
     * Labels extendFilterType as typeFilter, which matches neither its field name nor its JSON key
     * extend_filter_type.
     */
    @Override
    public String toString() {
        return "VipItemRequest{" +
                "shop_id='" + shop_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", password='" + password + '\'' +
                ", auth_type='" + authType + '\'' +
                ", version='" + version + '\'' +
                ", scope='" + scope + '\'' +
                ", page='" + page + '\'' +
                ", sort='" + sort + '\'' +
                ", filter='" + filter + '\'' +
                ", sqlWithDoc='" + sqlWithDoc + '\'' +
                ", typeFilter='" + extendFilterType + '\'' +
                '}';
    }

    /**
     * Same as the ten-argument constructor, plus typeFilter stored as extendFilterType.
     */
    public VipItemRequest(String shop_id, String user_name, String password, String authType, String version, String scope, String page, String sort, String filter, String sqlWithDoc, String typeFilter) {
        this.shop_id = shop_id;
        this.user_name = user_name;
        this.password = password;
        this.authType = authType;
        this.version = version;
        this.scope = scope;
        this.page = page;
        this.sort = sort;
        this.filter = filter;
        this.sqlWithDoc = sqlWithDoc;
        this.extendFilterType = typeFilter;
    }
}
