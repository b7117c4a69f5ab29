/*
 * Lazily builds one process-wide pair of pools: a scheduled pool of two core threads and an HTTP
 * pool. getInstance creates the singleton and runs init inside the same synchronized call, so
 * callers get it with its pools already built. getExecutorService returns the HTTP pool.
 */
package com.alibaba.mobileim.channel.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 此类用于管理线程池
 * 
 * 
 */
public class ExecutorManager implements ExecutorProvider {

	private LinkedBlockingQueue<Runnable> taskQueue;
	private static ExecutorManager instance;
	private ScheduledExecutorService scheduledExecutor;
	private ExecutorService executorService;

	public static synchronized ExecutorManager getInstance() {
		if (instance == null) {
			instance = new ExecutorManager();
			instance.init();
		}

		return instance;
	}

	@Override
	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void init() {
		scheduledExecutor = new PriorityExecutorService(this, 2,
				new PriorityThreadFactory(this));
		taskQueue = new LinkedBlockingQueue<Runnable>();
		// Keeps 6 core threads, allows up to 30, and lets idle extra threads exit after 30
		// seconds; waiting tasks sit in the unbounded taskQueue.
		executorService = new HttpExecutorService(this, 6, 30, 30L,
				TimeUnit.SECONDS, taskQueue, new HttpThreadFactory(this));
	}
}
