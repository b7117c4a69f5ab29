/*
 * Gives callers an executor for pooled work without tying them to ExecutorManager.
 */
package com.alibaba.mobileim.channel.executor;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
	
	public ExecutorService getExecutorService();
}
