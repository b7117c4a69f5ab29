package com.telnenor.mobile.search.request;

import com.telnenor.mobile.csdk.umupdate.util.LogUtil;

import network.http.NetResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a search reply, keeping the whole JSON object as data and reading its integer status.
 */
public class SearchResponse extends NetResponse {
    public JSONObject data;
    public int        status;
    
    public SearchResponse(JSONObject ret) {
        super(ret);
        this.data = ret;
        parseStatus(ret);
    }

    private void parseStatus(JSONObject data) {

        // A null reply means the request failed; status stays 0 and data stays null, which the
        // search client treats as a failed attempt.
        if (data == null) {
            LogUtil.d("failed requesting");
            return;
        }
        try {
            status = data.getInt("status");
        } catch (JSONException e) {
            LogUtil.d("Parse json error", e);
        }
    }
}
