/*
 * Contract for running a task either on its own new thread or in a shared pool.
 */
package com.alibaba.mobileim.channel.executor;

import com.alibaba.mobileim.channel.callback.BaseCallback;

public interface TaskDispatcher extends BaseCallback {

    public void executeLocal(Runnable task);

    public void executeInPool(Runnable task);

}
