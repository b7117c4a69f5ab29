/*
 * Observes receipt print jobs and, when a job is finished with status 5, posts PrintFailedNotifier
 * to the main thread.
 */
package com.ixsalia.mobileopentable.orderprint;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.util.ThreadUtil;

final class PrintStatusListener implements PrintJob.JobObserver {
    @Override
    public void onStatusChanged(PrintJob printJob, int i) {
        if (printJob.isFinished() && printJob.getStatus() == 5) {
            ThreadUtil.runInMainThread(new PrintFailedNotifier(this));
        }
    }
}
