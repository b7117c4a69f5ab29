/*
 * Sends a single HTTP HEAD request to the built URL and returns the status code, or 0 when opening
 * the connection or the request fails.
 */
package com.alibaba.mobileim.channel.request;

import com.alibaba.mobileim.channel.util.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HeadRequest extends HttpRequestTask {
    public HeadRequest(String url) {
        super(null, url);
    }

    public int sendHeadRequest() {
        // This changes a process-wide system property, not a setting of this one connection.
        System.setProperty("http.keepAlive", "false");
        HttpURLConnection conn = null;
        int statusCode = 0;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            statusCode = conn.getResponseCode();
            conn.getInputStream().close();
            LogUtil.d("HttpRequestHead","doHttpRequestHead:"+url);
        } catch (MalformedURLException ex) {
			LogUtil.e("WxException",ex.getMessage(), ex);
        } catch (IOException e) {
			LogUtil.e("WxException",e.getMessage(), e);
        } catch (final Throwable error) {
			LogUtil.e("WxException",error.getMessage(), error);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return statusCode;
    }

    /**
     * Running this as a task does nothing: the constructor passes a null listener and execute
     * returns null.
     */
    @Override
    protected byte[] execute() {
        return null;
    }
}
