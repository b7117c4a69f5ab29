/*
 * Provides shared helpers for tasks that send URL-encoded POST requests to a server.
 * buildBaseParams supplies the fields common to every request, encryptParams turns a JSON object
 * into the single form field that is sent, and postForm posts such a list and returns either the
 * response body or an error code string. buildNonce produces a request nonce from the clock, a
 * random offset and the given time.
 */
package com.ixsalia.common;

import android.content.Context;

import com.ixsalia.tableorder.R;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.util.Logger;

import app.crypto.DesCipher;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpTask {
    /**
     * Shared across all instances and used only to add a 0–999 offset to the nonce.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    protected Context context;

    public HttpTask(Context context) {
        this.context = context;
    }

    /**
     * 获取应用的版本号
     *
     * @param context 应用上下文
     */
    public String getAppVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 执行 http post 请求
     */
    protected String postForm(String url, List<NameValuePair> arrayList, boolean waitASecond) {
        HttpClient httpclient = new DefaultHttpClient();
        // Timeouts of 20 s to connect and 60 s to read are set only when the flag is true;
        // otherwise the client's defaults apply.
        if (waitASecond) {
            //连接超时时间
            httpclient.getParams().setParameter("http.connection.timeout", 20 * 1000);
            //读取超时时间
            httpclient.getParams().setParameter("http.socket.timeout", 60 * 1000);
        }
        HttpPost httpPost = new HttpPost(url);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
            HttpResponse response = httpclient.execute(httpPost);
            Logger.info("StatusCode: " + response.getStatusLine().getStatusCode());
            String Res = EntityUtils.toString(response.getEntity());
            // Line breaks are removed after trimming so the body comes back as one line, e.g.
            // "OK\r\n" becomes "OK".
            return Res.trim().replace("\r", "").replace("\n", "");
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            return "-2";
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return "-2";
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return "-3";
        } catch (IOException e) {
            e.printStackTrace();
            return "-3";
        } finally {
            // Runs on every path, including the early returns from the catch blocks, so each call
            // releases its own client's connections.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Returns null rather than an empty list if encoding fails, so callers must check before
     * posting.
     */
    protected List<NameValuePair> encryptParams(JSONObject SQL_JSON) {
        List<NameValuePair> arrayList = new ArrayList<>();
        try {
            String SQL_JSON_Encryption = DesCipher.encode(SQL_JSON.toString());
            arrayList.add(new BasicNameValuePair("ixsalia_encrypt", SQL_JSON_Encryption));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return arrayList;
    }

    protected String buildNonce(long time) {
        long nonce_value = Math.abs(Math.round(Math.tan(time)));
        // The sum is computed before string concatenation: with millis 1000 and a random 5, the
        // prefix is "1005", followed by the digits of the absolute rounded tangent of time.
        return System.currentTimeMillis() + (long) NONCE_RANDOM.nextInt(1000) + "" + nonce_value;
    }

    protected JSONObject buildBaseParams() {
        JSONObject base_params = new JSONObject();
        try {
            base_params.put("POST_RICH_RESULT", "TRUE");
            base_params.put("SCHANNELID", context.getString(R.string.schannel_id));
            base_params.put("apk_version", getAppVersion(context));
            base_params.put("SQL_INDUSTRY_TYPE", 2);
            base_params.put("NDBTEMPLATEID", PosConfig.DB_TEMPLATE_ID);
            //是否启用加解密通信
            base_params.put("IS_BYTE_ENCRYPTION_SUPPORT", "YES");

            // sfile
            base_params.put("SFILENAME", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return base_params;
    }
}
