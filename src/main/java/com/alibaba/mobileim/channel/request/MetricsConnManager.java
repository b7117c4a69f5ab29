/*
 * Extends the single-connection manager so each connection release saves the byte counts from its
 * metrics and then resets them. Callers read the latest counts through the two getters after a
 * request.
 */
package com.alibaba.mobileim.channel.request;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpConnectionMetrics;
import org.apache.http.conn.ManagedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

class MetricsConnManager extends SingleClientConnManager {
	
	/**
	 * Stays -1 until a connection with non-null metrics is released. Each release overwrites the
	 * value rather than adding to it.
	 */
	private long receivedBytes = -1L;
	
	private long sentBytes = -1L;

	@Override
	public void releaseConnection(ManagedClientConnection conn,
			long validDuration, TimeUnit timeUnit) {
		HttpConnectionMetrics metrics = conn.getMetrics();
		if (metrics != null) {
			receivedBytes = metrics.getReceivedBytesCount();
			sentBytes = metrics.getSentBytesCount();
			// Resetting makes each release report only that use, e.g. 500 then 300 bytes received
			// gives 300, not 800.
			metrics.reset();
		}
		super.releaseConnection(conn, validDuration, timeUnit);
	}

	public MetricsConnManager(HttpParams params, SchemeRegistry schreg) {
		super(params, schreg);
	}
	
	public long getReceivedBytes() {
		return receivedBytes;
	}
	
	public long getSentBytes() {
		return sentBytes;
	}

}
