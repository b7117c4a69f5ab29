/*
 * Scheduled pool whose submit(Runnable) wraps tasks in PriorityTaskWrapper so failures are logged;
 * schedule calls and execute() bypass the wrapper.
 */
package com.alibaba.mobileim.channel.executor;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/*package*/class PriorityExecutorService extends ScheduledThreadPoolExecutor {

	final ExecutorManager executorManager;

	PriorityExecutorService(ExecutorManager executorCenter, int corePoolSize,
			ThreadFactory threadFactory) {
		super(corePoolSize, threadFactory);
		this.executorManager = executorCenter;
	}

	@Override
	public Future<?> submit(Runnable r) {
		// The returned Future completes normally even when the task throws.
		return super.submit(new PriorityTaskWrapper(this, r));
	}

}
