/*
 * Thread pool for HTTP work. Only submit(Runnable) is overridden, so tasks passed to execute() or
 * to the other submit overloads run without the wrapper.
 */
package com.alibaba.mobileim.channel.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*package*/class HttpExecutorService extends ThreadPoolExecutor {

	final ExecutorManager executorManager;

	HttpExecutorService(ExecutorManager executorCenter, int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
    
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
		this.executorManager = executorCenter;
	}

	@Override
	public Future<?> submit(Runnable r) {
		// Because the wrapper catches the task's error, Future.get() on the result returns null
		// rather than throwing ExecutionException.
		return super.submit(new HttpTaskWrapper(this, r));
	}

}
