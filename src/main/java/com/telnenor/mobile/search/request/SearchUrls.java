/*
 * Fixed query and relay endpoint lists; the search client tries the query URLs in order.
 */
package com.telnenor.mobile.search.request;

public interface SearchUrls {

    public String[] queryUrls = {
            "http://w.m.taobao.com/api/q?",
    };

    public String[] relayUrls = {
            "http://w.m.taobao.com/api/r?",
    };
}
