/*
 * Runs a wrapped task and catches any Throwable it throws, Errors included, logging the stack
 * trace under the httpExecutorService tag so the pool thread carries on.
 */
package com.alibaba.mobileim.channel.executor;

import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

/*package*/class HttpTaskWrapper implements Runnable {
	final HttpExecutorService executorService;
	final Runnable task;

	HttpTaskWrapper(HttpExecutorService executorService, Runnable task) {
		this.executorService = executorService;
		this.task = task;
	}

	public void run() {
		try {
			task.run();
		} catch (Throwable e) {
			LogUtil.e("httpExecutorService", ChannelUtil.getStackTraceString(e));
		}
	}
}
