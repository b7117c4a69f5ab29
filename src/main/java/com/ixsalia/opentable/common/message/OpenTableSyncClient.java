package com.ixsalia.opentable.common.message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.network.NetworkResponseClient;
import com.ixsalia.network.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-over-HTTP client of the open-table service (table list, orders, the LAN/cloud check). A
 * reply with HTTP 2xx is a success whose message is the response body; otherwise the message is
 * the error and errorCode the HTTP status (or NetworkResponseClient.NO_CONNECTION when no connection could be made).
 */
public class OpenTableSyncClient {

    /** The base URL of a LAN server given as "host" or "host:port". */
    public String buildUrl(String address) {
        if (address == null || address.isEmpty()) {
            return "";
        }
        String url = address.startsWith("http://") || address.startsWith("https://") ? address : "http://" + address;
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Asks the service at url about this shop: sends the shop and device with the address of the
     * shop's LAN server.
     */
    public NetworkResponse request(String lanServerUrl, String url) {
        JSONObject body = new JSONObject();
        try {
            body.put("version", 1);
            body.put("shopId", RootApplication.getIxsaliaPreferenceManager().getShopId());
            body.put("deviceID", MessageHelper.getDeviceIdentifier());
            body.put("lan_server_url", lanServerUrl == null ? "" : lanServerUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postRequest(body.toString(), url);
    }

    /** Posts a JSON document to url, once. */
    public NetworkResponse postRequest(String json, String url) {
        return new NetworkResponseClient().sendRequest(json, url, 1);
    }
}
