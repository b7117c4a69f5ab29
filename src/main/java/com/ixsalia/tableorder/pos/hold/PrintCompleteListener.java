/*
 * Job observer that, on any status change, checks the job stored at construction rather than the
 * printJob argument: at status 5 it posts a failure toast to the main thread through ThreadUtil.
 * It then always notifies the dispatcher with the stored job.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.print.failedjob.PrintResultDispatcher;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.util.ThreadUtil;

class PrintCompleteListener implements PrintJob.JobObserver{
    final ProductListAdapter adapter;
    final PrintJob order;
    final PrintResultDispatcher printCallback;
    PrintCompleteListener(ProductListAdapter adapter,PrintJob order,PrintResultDispatcher printCallback){
        this.adapter=adapter;
        this.order=order;
        this.printCallback=printCallback;
    }

    @Override
    public void onStatusChanged(PrintJob printJob, int nextStatus) {
        // status 5: the job failed
        if (order.getStatus() == 5) {
            ThreadUtil.runInMainThread(new PrintFailureToastRunnable(this));

        }

        printCallback.notifyObserver(order);
    }
};
