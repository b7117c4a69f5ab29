/*
 * Creates HTTP pool threads, all named "http-thread"; daemon status and priority are inherited
 * from the thread that creates them.
 */
package com.alibaba.mobileim.channel.executor;

import java.util.concurrent.ThreadFactory;

/*package*/class HttpThreadFactory implements ThreadFactory {

	final ExecutorManager executorManager;
	
	HttpThreadFactory(ExecutorManager executorManager) {
		
		this.executorManager = executorManager;
	}
	
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "http-thread");
	}
	
}
