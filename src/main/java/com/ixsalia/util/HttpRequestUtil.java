package com.ixsalia.util;

import android.content.Context;

import app.crypto.DesCipher;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台接口的 HTTP 请求
 * <p>
 * Every call returns the response text, "-1" when there is no network and "" when the request
 * failed.
 */
public class HttpRequestUtil {

    /**
     * 没有网络时的返回值
     */
    public static final String NO_NETWORK = "-1";

    private HttpRequestUtil() {
    }

    /**
     * 以表单 POST 参数
     */
    public static String post(String url, Context context, Map<String, String> params) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return NO_NETWORK;
        }
        try {
            return NetworkUtils.execute(url, "application/x-www-form-urlencoded; charset=utf-8", buildQueryString(params));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String request(String url, Context context, Map<String, String> params) {
        return post(url, context, params);
    }

    public static String sendRequest(String url, Context context, Map<String, String> params) {
        return post(url, context, params);
    }

    public static String postRequest(String url, Context context, Map<String, String> params) {
        return post(url, context, params);
    }

    /**
     * 以命令号 POST 一个请求，as common/HttpTask does: the JSON {"SERVICE_TYPE": command, "session",
     * "extra", "data"} goes DES-encoded in the form field "ixsalia_encrypt". The encoded answer comes
     * back without the one terminator character that the command server appends.
     */
    public static String post(String url, Context context, int command, String session, String extra, JSONObject data) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return NO_NETWORK;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("SERVICE_TYPE", String.valueOf(command));
            if (session != null) {
                body.put("session", session);
            }
            if (extra != null) {
                body.put("extra", extra);
            }
            body.put("data", data == null ? new JSONObject() : data);
            Map<String, String> form = new HashMap<>();
            form.put("ixsalia_encrypt", DesCipher.encode(body.toString()));
            String answer = post(url, context, form);
            return answer != null && answer.length() > 10 ? answer.substring(0, answer.length() - 1) : answer;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String post(String url, Context context, int command, String session, JSONObject data) {
        return post(url, context, command, session, null, data);
    }

    public static String request(String url, Context context, int command, String session, JSONObject data) {
        return post(url, context, command, session, null, data);
    }

    /**
     * 按 key=value&key=value 拼接并做 URL 编码
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
