/*
 * Describes a search as a GET request whose URL is built from the base URL and the parameter map;
 * it has no JSON body.
 */
package com.telnenor.mobile.search.request;

import com.telnenor.mobile.csdk.umupdate.util.RequestUtil;

import network.http.NetRequest;

import java.util.Map;

import org.json.JSONObject;

public class SearchRequest extends NetRequest {

    private Map<String, Object> params;

    public SearchRequest(Map<String, Object> data) {
        super("");
        this.params = data;
    }

    @Override
    public String getHttpMethod() {

        return NetRequest.GET;
    }

    @Override
    public JSONObject toJson() {

        return null;
    }

    @Override
    public void setBaseUrl(String url) {

        this.baseUrl = url;
    }

    @Override
    public String toGetUrl() {

        // The base URL must be set first, as the search client does for each query URL before
        // sending.
        StringBuilder url = RequestUtil.buildUrl(baseUrl, params);
        return url.toString();
    }
}
