/*
 * Keeps a singleton that buffers tasks in a deque with no set capacity and feeds them to a bounded
 * pool. The dispatcher runs on that same pool and takes from the deque, and any work the pool
 * refuses is put back on the deque's tail to be tried again.
 */
package com.ixsalia.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务队列执行器
 */
public class TaskQueueExecutor {

    final static String TAG = "p";

    LinkedBlockingDeque<Future<?>> taskQueue;

    ThreadPoolExecutor executor;

    private Runnable dispatchTask;

    private static TaskQueueExecutor instance = new TaskQueueExecutor();

    private TaskQueueExecutor() {
        taskQueue = new LinkedBlockingDeque<>();
        dispatchTask = new TaskDispatcher(this);

        // The pool has 8 to 16 threads and 4 queue slots; with the dispatcher on one thread, 15
        // running tasks plus 4 queued mean the next execute is rejected and requeued.
        executor = new ThreadPoolExecutor(8, 16, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(4), new RequeueHandler());
        executor.execute(dispatchTask);
    }

    public static TaskQueueExecutor getInstance() {
        return instance;
    }

    public <T> void enqueue(FutureTask<T> task) throws InterruptedException {
        taskQueue.put(task);
    }

    class RequeueHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                // A task that is already wrapped is requeued as is, so repeated rejections do not
                // nest wrappers.
                taskQueue.put(r instanceof RejectedTask ? (RejectedTask) r : new RejectedTask(this, r, null));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
