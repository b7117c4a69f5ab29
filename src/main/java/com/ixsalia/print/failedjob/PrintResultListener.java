/*
 * Observer for a retried job. Once the job reports finished, it hands the status and job to
 * FailureNotifyRunnable through ThreadUtil.runInMainThread, and that runnable updates the dialog
 * row at the stored position.
 */
package com.ixsalia.print.failedjob;

import com.ixsalia.print.util.ThreadUtil;

class PrintResultListener implements com.ixsalia.print.model.PrintJob.JobObserver {
    final FailedJobDialog dialog;
    final int position;

    PrintResultListener(FailedJobDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onStatusChanged(com.ixsalia.print.model.PrintJob updateJob, int statusChangedTo) {
        if (updateJob.isFinished()) {
            ThreadUtil.runInMainThread(new FailureNotifyRunnable(this, statusChangedTo, updateJob));
        }
    }
}
