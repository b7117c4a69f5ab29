/*
 * Job observer that reads the status of the job given at construction, not the printJob argument.
 * At status 5 it copies that job's printer and contents into a failed-job record and adds it to
 * FailedJobMonitor.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.print.failedjob.FailedJobMonitor;
import com.ixsalia.print.failedjob.PrintResultDispatcher;
import com.ixsalia.print.model.PrintJob;

class PrintReceiptListener implements PrintJob.JobObserver{
    final ProductListAdapter adapter;
    final PrintJob order;
    final FailedJobMonitor printQueue;
    final PrintResultDispatcher printCallback;
    PrintReceiptListener(ProductListAdapter adapter,PrintJob order,FailedJobMonitor printQueue,PrintResultDispatcher printCallback){
        this.adapter=adapter;
        this.order=order;
        this.printQueue=printQueue;
        this.printCallback=printCallback;
    }


    @Override
    public void onStatusChanged(PrintJob printJob, int nextStatus) {
        // status 5: the job failed, keep it for a later retry
        if (order.getStatus() == 5) {
            com.ixsalia.print.failedjob.PrintJob failedJob =
                    new com.ixsalia.print.failedjob.PrintJob(
                            order.getPrinter(), order.getContents());

            printQueue.addJob(failedJob);
        }

        // Runs on every status change, after any queuing, whether or not the job failed.
        printCallback.notifyObserver(order);
    }

};
