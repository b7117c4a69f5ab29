package com.ixsalia.opentable.common.message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.network.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON-over-HTTP client of the open-table service (table list, orders, the LAN/cloud check). A
 * reply with HTTP 2xx is a success whose message is the response body; otherwise the message is
 * the error and errorCode the HTTP status (or 111 when no connection could be made).
 */
public class OpenTableSyncClient {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;
    private static final int NO_CONNECTION = 111;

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

    /** Posts a JSON document to url. */
    public NetworkResponse postRequest(String json, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
            return new NetworkResponse(ok, ok ? 0 : status, text);
        } catch (IOException e) {
            e.printStackTrace();
            return new NetworkResponse(false, NO_CONNECTION, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        }
    }
}
