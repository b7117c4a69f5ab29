/*
 * Observes the address-change print job that ChangeIpThread submits. Once the job is finished, it
 * maps the job's status to a controller callback code and, when the thread's retry flag is set,
 * starts the retry thread.
 */
package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintJob;
import com.orhanobut.logger.Logger;

class PrintJobCallback implements PrintJob.JobObserver {
    final ChangeIpThread thread;

    PrintJobCallback(ChangeIpThread thread) {
        this.thread = thread;
    }

    @Override
    public void onStatusChanged(PrintJob printJob, int statusWhenNotify) {
        // Status 4 reports code 0 and status 5 reports code 4; any other finished status reports
        // nothing.
        if (printJob.isFinished()) {
            Logger.d("change ip job ended, result: %s",
                    statusWhenNotify == 4 ?"Success" : "Failed");
            if (statusWhenNotify == 4) {
                ChangeIpController.Callback callback = thread.controller.callback;
                if (callback != null) {
                    callback.onResult(0);
                }
            } else if (statusWhenNotify == 5) {
                ChangeIpController.Callback callback2 = thread.controller.callback;
                if (callback2 != null) {
                    callback2.onResult(4);
                }
            }
            // The retry runs after every finished job, successful or not, and whatever its status.
            if (thread.retry) {
                thread.controller.startThread(thread.controller.retryThread);
            }
        }
    }
}
