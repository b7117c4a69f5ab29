/*
 * Creates scheduled pool threads, all named "priority-thread", inheriting daemon status and
 * priority from the creating thread.
 */
package com.alibaba.mobileim.channel.executor;

import java.util.concurrent.ThreadFactory;

/*package*/class PriorityThreadFactory implements ThreadFactory {

	final ExecutorManager executorManager;

	PriorityThreadFactory(ExecutorManager executorManager) {

		this.executorManager = executorManager;
	}

	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "priority-thread");
	}

}
