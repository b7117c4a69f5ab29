package com.ixsalia.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP client of the backend calls that want a NetworkResponse (cloud printing, pushes to
 * scan-order machines, open-table settlement). A reply with HTTP 2xx is a success whose message is
 * the response body; otherwise the message is the error text and errorCode the HTTP status,
 * NO_CONNECTION when no connection could be made, or -1 when it failed after connecting. The last
 * argument of each call is how many times the request is tried when no connection could be made.
 */
public class NetworkResponseClient {

    public static final int NO_CONNECTION = 111;

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    /** Posts a JSON document to url. */
    public NetworkResponse sendRequest(String json, String url, int tries) {
        return execute(url, "application/json; charset=utf-8", json == null ? "" : json, tries);
    }

    /** Posts a form body (as made by encodeParams) to url. */
    public NetworkResponse post(String formBody, String url, int tries) throws IOException {
        return execute(url, "application/x-www-form-urlencoded; charset=utf-8", formBody == null ? "" : formBody, tries);
    }

    /** Encodes the map as key=value pairs joined by '&', each key and value URL-encoded. */
    public String encodeParams(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                Object value = entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private NetworkResponse execute(String url, String contentType, String body, int tries) {
        NetworkResponse response = null;
        int attempts = Math.max(1, tries);
        for (int i = 0; i < attempts; i++) {
            response = executeOnce(url, contentType, body);
            if (response.success || response.errorCode != NO_CONNECTION) {
                break;
            }
        }
        return response;
    }

    private NetworkResponse executeOnce(String url, String contentType, String body) {
        HttpURLConnection connection = null;
        boolean connected = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.connect();
            connected = true;
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
            return new NetworkResponse(ok, ok ? 0 : status, text);
        } catch (IOException e) {
            e.printStackTrace();
            return new NetworkResponse(false, connected ? -1 : NO_CONNECTION, String.valueOf(e.getMessage()));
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
