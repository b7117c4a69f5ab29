/*
 * Print-job observer for the order activity. It reacts only when a job is finished and also has
 * status 5. In that case it posts PrintFailedToast so the toast is shown from the main thread.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 打印状态监听
 */
class PrintStatusListener implements PrintJob.JobObserver {
    final TableOrderActivity activity;

    PrintStatusListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(PrintJob printJob, int status) {
        if (printJob.isFinished() && printJob.getStatus() == 5) {
            //切换到UI线程，提示打印失败
            ThreadUtil.runInMainThread(new PrintFailedToast(this));
        }
    }
}
