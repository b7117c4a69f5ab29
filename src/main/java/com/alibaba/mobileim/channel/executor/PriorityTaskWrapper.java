/*
 * Runs a task for the scheduled pool, catching any Throwable and logging its stack trace under the
 * priorityExecutorService tag, so a failing task does not end its worker thread.
 */
package com.alibaba.mobileim.channel.executor;

import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

/*package*/class PriorityTaskWrapper implements Runnable {
	final PriorityExecutorService executorService;
	final Runnable task;

	PriorityTaskWrapper(PriorityExecutorService executorService, Runnable task) {
		this.executorService = executorService;
		this.task = task;
	}

	public void run() {
		try {
			task.run();
		} catch (Throwable e) {
			LogUtil.e("priorityExecutorService", ChannelUtil.getStackTraceString(e));
		}
	}
}
