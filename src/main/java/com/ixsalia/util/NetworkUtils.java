package com.ixsalia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 网络工具：网络状态、IPv4 地址换算与简单的 HTTP POST
 */
public class NetworkUtils {

    private static final int TIMEOUT = 15000;

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private NetworkUtils() {
    }

    /**
     * 当前是否有已连接的网络
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 点分十进制的 IPv4 地址
     */
    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static boolean isIpAddress(String ip) {
        return isValidIp(ip);
    }

    /**
     * IPv4 地址换算为数字，a.b.c.d 为 a*2^24 + b*2^16 + c*2^8 + d；不是合法地址时为 -1
     */
    public static long ipToLong(String ip) {
        if (!isValidIp(ip)) {
            return -1L;
        }
        String[] parts = ip.trim().split("\\.");
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    public static long parseIp(String ip) {
        return ipToLong(ip);
    }

    /**
     * ipToLong 的逆运算
     */
    public static String formatIp(long ip) {
        return ((ip >> 24) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff);
    }

    /**
     * 拆成四段；不是合法地址时为 {0, 0, 0, 0}
     */
    public static int[] splitIp(String ip) {
        int[] result = new int[4];
        if (!isValidIp(ip)) {
            return result;
        }
        String[] parts = ip.trim().split("\\.");
        for (int i = 0; i < 4; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    /**
     * 同一网段 a.b.c.from 到 a.b.c.to（含两端）的地址，按 ipToLong 换算
     */
    public static List<Long> ipRange(int from, int to, int a, int b, int c) {
        List<Long> result = new ArrayList<>();
        long base = ((long) (a & 0xff) << 24) | ((b & 0xff) << 16) | ((c & 0xff) << 8);
        for (int d = from; d <= to; d++) {
            result.add(base | (d & 0xff));
        }
        return result;
    }

    /**
     * 本机第一个非回环的 IPv4 地址；没有时为 "0.0.0.0"
     */
    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static String getLocalIpAddress() {
        return getLocalIp();
    }

    /**
     * Wi-Fi 网关地址；取不到时为空串
     */
    @SuppressWarnings("deprecation")
    public static String getGatewayIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return "";
        }
        // DhcpInfo keeps the address in little-endian order.
        int g = dhcp.gateway;
        return (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff);
    }

    /**
     * 以系统 ping 命令探测，count 为发包次数
     */
    public static boolean ping(String ip, int count) {
        if (!isValidIp(ip)) {
            return false;
        }
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count), "-w", String.valueOf(count + 1), ip});
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isReachable(String ip) {
        return isReachable(ip, 1000);
    }

    /**
     * 在 timeout 毫秒内是否有应答：ICMP，或打印机端口 9100
     */
    public static boolean isReachable(String ip, int timeout) {
        if (!isValidIp(ip)) {
            return false;
        }
        try {
            if (InetAddress.getByName(ip).isReachable(timeout)) {
                return true;
            }
        } catch (IOException ignored) {
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, 9100), timeout);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * JSON 请求体
     */
    public static String encodeJson(JSONObject json) {
        return json == null ? "{}" : json.toString();
    }

    public static String toRequestBody(JSONObject json) {
        return encodeJson(json);
    }

    /**
     * 把 params 的每个键值作为查询参数附在 url 后
     */
    public static String buildUrl(String url, JSONObject params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, params.optString(key));
            }
        }
        return builder.build().toString();
    }

    /**
     * 以 JSON 请求体 POST，返回响应文本
     */
    public static String post(String url, String jsonBody) throws IOException {
        return execute(url, "application/json; charset=utf-8", jsonBody == null ? "" : jsonBody);
    }

    /**
     * 以表单 POST，返回响应文本
     */
    public static String post(String url, List<? extends NameValuePair> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        return execute(url, "application/x-www-form-urlencoded; charset=utf-8", body.toString());
    }

    /**
     * 带店铺与账号信息的 JSON POST：json 中加入 shop_id、user_id 和 params 的每个键值。
     * 没有网络时为 null。
     */
    public static String postJson(IxsaliaPreferenceManager preferences, String shopId, Map<String, String> params,
                                  String url, JSONObject json, Context context) {
        if (!isNetworkAvailable(context)) {
            return null;
        }
        try {
            JSONObject body = json == null ? new JSONObject() : json;
            body.put("shop_id", shopId);
            if (preferences != null) {
                body.put("user_id", preferences.getUserId());
            }
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
            return post(url, body.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String execute(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            byte[] bytes = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return readAll(in);
        } finally {
            connection.disconnect();
        }
    }

    static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
