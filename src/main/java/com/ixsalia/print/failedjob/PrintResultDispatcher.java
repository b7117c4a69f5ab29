/*
 * Process-wide singleton that relays print results to a single observer. watchJob puts a
 * ForwardResultListener on a job, and every status change of that job reaches the current observer
 * through notifyObserver.
 */
package com.ixsalia.print.failedjob;

import java.util.Collection;

public class PrintResultDispatcher {
    public interface PrintResultObserver {
        void onResult(com.ixsalia.print.model.PrintJob job);
    }

    private static PrintResultDispatcher sInstance = null;
    private PrintResultObserver mObserver;

    public static PrintResultDispatcher getInstance() {
        // Created on first use.
        if (sInstance == null) {
            sInstance = new PrintResultDispatcher();
        }
        return sInstance;
    }

    private PrintResultDispatcher() {}

    /**
     * Replaces any previous observer; passing null stops delivery, since notifyObserver then does
     * nothing.
     */
    public void setObserver(PrintResultObserver observer) {
        mObserver = observer;
    }

    public void notifyObserver(com.ixsalia.print.model.PrintJob job) {
        if (mObserver != null) {
            mObserver.onResult(job);
        }
    }

    public void watchJob(com.ixsalia.print.model.PrintJob job) {
        job.setObserver(new ForwardResultListener(this, job));
    }

    public void watchJobs(Collection<com.ixsalia.print.model.PrintJob> jobs) {
        for (com.ixsalia.print.model.PrintJob job : jobs) {
            watchJob(job);
        }
    }
}
