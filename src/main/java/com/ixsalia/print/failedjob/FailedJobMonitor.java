package com.ixsalia.print.failedjob;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps the print jobs that failed (kitchen slips and receipts) so they can be retried from
 * FailedJobDialog, and tells its listeners when a job is added or its status changes. One
 * instance serves the whole app.
 */
public class FailedJobMonitor implements PrintJobMonitor {
    private static FailedJobMonitor sInstance;

    private final ArrayList<PrintJob> jobs = new ArrayList<>();
    private final ArrayList<PrintJobListener> listeners = new ArrayList<>();

    private FailedJobMonitor() {
    }

    public static synchronized FailedJobMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FailedJobMonitor();
        }
        return sInstance;
    }

    /**
     * Stores a failed job and notifies the listeners.
     */
    public void addJob(PrintJob job) {
        synchronized (jobs) {
            jobs.add(job);
        }
        for (PrintJobListener listener : listenersCopy()) {
            listener.onJobAdded(job);
        }
    }

    @Override
    public void addListener(PrintJobListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(PrintJobListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The stored jobs, oldest first. The list is the monitor's own, so positions match
     * setJobStatus.
     */
    @Override
    public ArrayList<PrintJob> getJobs() {
        return jobs;
    }

    @Override
    public void setJobStatus(int index, int status) {
        PrintJob job;
        synchronized (jobs) {
            if (index < 0 || index >= jobs.size()) {
                return;
            }
            job = jobs.get(index);
            job.setStatus(status);
        }
        for (PrintJobListener listener : listenersCopy()) {
            listener.onJobUpdated(job);
        }
    }

    /**
     * Drops the jobs that were printed (1) or cancelled (2) while the dialog was open.
     */
    @Override
    public void stopMonitoring() {
        ArrayList<PrintJob> removed = new ArrayList<>();
        synchronized (jobs) {
            for (PrintJob job : jobs) {
                if (job.getStatus() == 1 || job.getStatus() == 2) {
                    removed.add(job);
                }
            }
            jobs.removeAll(removed);
        }
        for (PrintJob job : removed) {
            for (PrintJobListener listener : listenersCopy()) {
                listener.onJobUpdated(job);
            }
        }
    }

    /**
     * Jobs still waiting for a retry: neither printed nor cancelled.
     */
    @Override
    public int getFailedCount() {
        int count = 0;
        synchronized (jobs) {
            for (PrintJob job : jobs) {
                if (job.getStatus() != 1 && job.getStatus() != 2) {
                    count++;
                }
            }
        }
        return count;
    }

    private ArrayList<PrintJobListener> listenersCopy() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
