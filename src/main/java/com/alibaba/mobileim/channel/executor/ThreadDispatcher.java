/*
 * Dispatches tasks two ways: executeLocal starts a fresh thread per task around a LocalTaskRunner,
 * while executeInPool calls execute() on ExecutorManager's HTTP pool, bypassing HttpTaskWrapper.
 * getInstance builds a new dispatcher on each call, all sharing one ExecutorManager.
 */
package com.alibaba.mobileim.channel.executor;

import com.alibaba.mobileim.channel.util.LogUtil;

public class ThreadDispatcher implements TaskDispatcher {

    private static final String TAG = "b";
    private ExecutorProvider executorProvider;

    private ThreadDispatcher() {

    }

    public static TaskDispatcher getInstance() {
        ThreadDispatcher d = new ThreadDispatcher();
        d.executorProvider = ExecutorManager.getInstance();
        return d;
    }

    @Override
    public void executeLocal(Runnable run) {
        LogUtil.d(TAG, "----Local running:" + run.getClass().getName());
        LocalTaskRunner r = new LocalTaskRunner(run);
        Thread t = new Thread(r);
        t.start();
    }

    @Override
    public void executeInPool(Runnable run) {
        executorProvider.getExecutorService().execute(run);

    }

}
