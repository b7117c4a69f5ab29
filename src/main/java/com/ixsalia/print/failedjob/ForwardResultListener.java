/*
 * Job observer that passes the job it was created with to the dispatcher on every status change,
 * whatever the new status is.
 */
package com.ixsalia.print.failedjob;

class ForwardResultListener implements com.ixsalia.print.model.PrintJob.JobObserver {
    final PrintResultDispatcher dispatcher;
    final com.ixsalia.print.model.PrintJob job;

    ForwardResultListener(PrintResultDispatcher dispatcher, com.ixsalia.print.model.PrintJob job) {
        this.dispatcher = dispatcher;
        this.job = job;
    }

    @Override
    public void onStatusChanged(com.ixsalia.print.model.PrintJob job, int statusChangedTo) {
        dispatcher.notifyObserver(this.job);
    }
}
