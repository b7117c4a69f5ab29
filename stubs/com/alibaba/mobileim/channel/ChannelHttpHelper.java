package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.listener.TaskListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the IM SDK channel's HTTP helper (not served by any registry). The kit's web
 * requests go to the base address in the system property "im.http.base" (none by default, so they
 * fail as with no network); a GET's body is the result.
 */
public class ChannelHttpHelper {
    private static final ChannelHttpHelper instance = new ChannelHttpHelper();

    public static ChannelHttpHelper getInstance() {
        return instance;
    }

    /** The base address the kit appends its query to. */
    public static String getQueryBaseUrl() {
        return System.getProperty("im.http.base", "") + "?";
    }

    /** The base address of the kit's web services, the same one. */
    public static String getBaseUrl() {
        return System.getProperty("im.http.base", "");
    }

    /** Fetches url on a background thread and reports the body, or error -4 when it fails. */
    public void fetchAsync(final String url, final Map<String, String> params, final TaskListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] body = fetch(url, null);
                if (listener == null) {
                    return;
                }
                if (body != null) {
                    listener.onSuccess(body);
                } else {
                    listener.onError(-4, "request failed: " + url);
                }
            }
        }).start();
    }

    /** Fetches url on this thread; null when it fails. Progress goes to the listener in percent. */
    public byte[] fetch(String url, TaskListener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int length = connection.getContentLength();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    if (listener != null && length > 0) {
                        listener.onProgress((int) (out.size() * 100L / length));
                    }
                }
                return out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
