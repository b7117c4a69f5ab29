/*
 * Base for HTTP tasks. The constructor normalises the URL through ChannelUtil.buildUrl, and run
 * reports progress 0 to the listener before calling the subclass's execute. createHttpClient
 * builds an Apache client for subclasses to use.
 */
package com.alibaba.mobileim.channel.request;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.ChannelUtil;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public abstract class HttpRequestTask implements Runnable {

	/**
	 * Static, so one retry count and one user agent are shared by every task.
	 */
	protected static int maxRetries;
	protected static String userAgent;

	protected TaskListener listener;
	protected String url;

	protected HttpRequestTask(TaskListener l, String url) {
		listener = l;
		this.url = ChannelUtil.buildUrl(url);
	}

	/**
	 * Uses 30-second connect and read timeouts, plain http on port 80 and https on 443, pooled by
	 * MetricsConnManager. Any exception during setup yields null, which callers need to check.
	 */
	protected HttpClient createHttpClient() {
		try {

			HttpParams httpParams = new BasicHttpParams();

			// 设置连接超时和 Socket 超时
			int HTTP_CONNECTION_TIMEOUT = 30 * 1000;
			int HTTP_SOCKET_TIMEOUT = 30 * 1000;
			httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, HTTP_CONNECTION_TIMEOUT);
			httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, HTTP_SOCKET_TIMEOUT);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			MetricsConnManager manager = new MetricsConnManager(httpParams, registry);
			return new DefaultHttpClient(manager, httpParams);

		} catch (final Exception ignore1) {}

		return null;
	}

	protected abstract byte[] execute();

	@Override
	public void run() {

		if (null != listener) {
			listener.onProgress(0);
		}

		execute();
	}

}
