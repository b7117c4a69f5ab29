/*
 * Moves tasks from the executor's waiting deque into its thread pool one at a time, on a loop that
 * never exits.
 */
package com.ixsalia.network;

import android.util.Log;

import java.util.concurrent.FutureTask;

class TaskDispatcher implements Runnable{

    final TaskQueueExecutor queueExecutor;
    TaskDispatcher(TaskQueueExecutor taskQueueExecutor){
        queueExecutor = taskQueueExecutor;
    }


    @Override
    public void run() {
        while (true) {
            try {
                FutureTask<?> task = null;
                Log.i(TaskQueueExecutor.TAG, "当前等待队列:" + queueExecutor.taskQueue.size());
                // take blocks while the deque is empty, so this thread waits instead of spinning.
                task = (FutureTask<?>) queueExecutor.taskQueue.take();
                if (null != task)
                    queueExecutor.executor.execute(task);
                Log.i(TaskQueueExecutor.TAG, "线程池大小:" + queueExecutor.executor.getPoolSize());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
