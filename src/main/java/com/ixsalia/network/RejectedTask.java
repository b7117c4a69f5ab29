/*
 * Wraps a task the pool rejected in a FutureTask so it can be queued again, keeping the handler
 * that caught it.
 */
package com.ixsalia.network;

import java.util.concurrent.FutureTask;

class RejectedTask extends FutureTask<Object> {

    final TaskQueueExecutor.RequeueHandler requeueHandler;

    RejectedTask(TaskQueueExecutor.RequeueHandler requeueHandler, Runnable task, Object result) {
        super(task, result);
        this.requeueHandler = requeueHandler;
    }
}
