/*
 * Sends a search request to each query URL in turn with the shared headers, returning the first
 * response with data, or else the last one tried, or null if there are no URLs.
 */
package com.telnenor.mobile.search.request;

import com.telnenor.mobile.csdk.umupdate.util.RequestUtil;

import network.http.NetClient;

public class SearchClient extends NetClient {

    public SearchResponse query(SearchRequest data) {

        SearchResponse ret = null;
        for (int i = 0; i < SearchUrls.queryUrls.length; i++) {
            data.setBaseUrl(SearchUrls.queryUrls[i]);
            ret = setHeader(RequestUtil.getHeaders()).execute(data, SearchResponse.class);
            if (ret != null && ret.data != null) {
                break;
            }
        }
        return ret;
    }
}
