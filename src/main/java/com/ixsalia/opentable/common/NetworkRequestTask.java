/*
 * Runs one HTTP post on a background thread through NetworkResponseClient and delivers the
 * NetworkResponse to a ResponseHandler on the UI thread. doInBackground turns any exception into a
 * failed response carrying defaultErrorCode, so onPostExecute gets a response object rather than
 * an exception. If the handler itself throws, it is called a second time with a failed response of
 * code 0.
 */
package com.ixsalia.opentable.common;

import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

import com.ixsalia.network.NetworkResponseClient;
import com.ixsalia.network.NetworkResponse;

/**
 * 异步网络请求任务，用于执行HTTP请求并将结果回调给调用方。
 */
public class NetworkRequestTask extends AsyncTask<String, Integer, NetworkResponse> {
    /**
     * 默认的错误码。
     * 当网络请求发生异常时，返回的响应使用此值。
     */
    public static int defaultErrorCode = 111;

    /**
     * Must not be null, since onPostExecute calls it without a check.
     */
    private ResponseHandler callback;

    /**
     * 构造函数。
     *
     * @param callback 网络请求完成后用于处理结果的回调接口。
     */
    public NetworkRequestTask(ResponseHandler callback) {
        this.callback = callback;
    }

    /**
     * 在UI线程中执行，接收后台任务的返回结果。
     * 此方法会将 {@link NetworkResponse} 传递给回调处理器的 {@link ResponseHandler#handleResponse(NetworkResponse)} 方法。
     *
     * @param networkResponse 从 {@link #doInBackground(String...)} 方法返回的网络响应结果。
     */
    @Override
    public void onPostExecute(NetworkResponse networkResponse) {
        try {
            this.callback.handleResponse(networkResponse);
        } catch (Exception e) {
            e.printStackTrace();
            // 回调处理失败时，再给回调一个失败结果
            try {
                // If the handler fails again here, a JSONException or TableOperationException is
                // printed; other exceptions from this second call are not caught.
                this.callback.handleResponse(new NetworkResponse(false, 0, ""));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (TableOperationException tableOperationException) {
                tableOperationException.printStackTrace();
            }
        }
    }

    /**
     * 在后台线程中执行网络请求。
     *
     * @param strings strings[0] 与 strings[1] 作为请求参数传给 {@link NetworkResponseClient}。
     * @return 封装了请求结果（成功/失败、错误码、消息）的 {@link NetworkResponse} 对象。
     *         如果发生异常，则返回一个错误状态的响应对象。
     */
    @Override
    public NetworkResponse doInBackground(String... strings) {
        // With fewer than two strings the index error is caught below, so execute(url) alone
        // yields success false and code 111 while defaultErrorCode keeps its default.
        try {
            // 调用NetworkResponseClient发起网络连接
            return new NetworkResponseClient().post(strings[0], strings[1], 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 如果发生异常，返回一个明确的错误响应
        return new NetworkResponse(false, defaultErrorCode, "");
    }

    /**
     * 执行任务前无需准备工作。
     */
    @Override
    public void onPreExecute() {
    }
}
